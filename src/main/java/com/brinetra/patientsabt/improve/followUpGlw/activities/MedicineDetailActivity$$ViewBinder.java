/*
 * Binds MedicineDetailActivity's reminder text, ID-card image, four labels and submit button to
 * its layout, routes submit clicks to confirm and fills valueColor from a color resource. The
 * returned InnerUnbinder holds the submit view so unbind can remove its listener before nulling
 * every bound view field. valueColor is an int and is left as it is.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.rey.material.widget.Button;

public class MedicineDetailActivity$$ViewBinder<T extends MedicineDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws with the quoted field name when the id is missing, so the
    // layout must contain all seven views.
    view = finder.findRequiredView(source, R.id.tv_kindly_reminder, "field 'tvKindlyReminder'");
    target.tvKindlyReminder = finder.<TextView>castView(view, R.id.tv_kindly_reminder, "field 'tvKindlyReminder'");
    view = finder.findRequiredView(source, R.id.idcard_image, "field 'idcardImage'");
    target.idcardImage = finder.<ImageView>castView(view, R.id.idcard_image, "field 'idcardImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<LabelTextView>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = finder.<LabelTextView>castView(view, R.id.idcard, "field 'idcard'");
    view = finder.findRequiredView(source, R.id.medicine_num, "field 'medicineNum'");
    target.medicineNum = finder.<LabelTextView>castView(view, R.id.medicine_num, "field 'medicineNum'");
    view = finder.findRequiredView(source, R.id.medicine_date, "field 'medicineDate'");
    target.medicineDate = finder.<LabelTextView>castView(view, R.id.medicine_date, "field 'medicineDate'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'confirm'");
    // The cast targets the material library's Button, so the layout's submit view must be that
    // widget or a subclass of it.
    target.submit = finder.<Button>castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // dispatched, so a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    // The color is resolved with the source's own context and theme, so theme-dependent color
    // resources resolve for that screen.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.valueColor = Utils.getColor(res, theme, R.color.time_line_doing_color);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MedicineDetailActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is single-use: after the target is cleared, a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvKindlyReminder = null;
      target.idcardImage = null;
      target.name = null;
      target.idcard = null;
      target.medicineNum = null;
      target.medicineDate = null;
      submitView.setOnClickListener(null);
      target.submit = null;
    }
  }
}
