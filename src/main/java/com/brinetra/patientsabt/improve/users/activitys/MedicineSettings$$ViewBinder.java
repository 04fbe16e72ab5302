/*
 * Binds the settings screen's four views into a MedicineSettings by id and returns an unbinder
 * that clears them again. No click listeners are attached here; the activity sets the switch
 * listener itself. The unbinder holds the target until unbind, which nulls each field and then the
 * target, so a second unbind throws.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.rey.material.widget.Switch;

public class MedicineSettings$$ViewBinder<T extends MedicineSettings> implements ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all four ids.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_kindly_reminder, "field 'tvKindlyReminder'");
    target.tvKindlyReminder = finder.castView(view, R.id.tv_kindly_reminder, "field 'tvKindlyReminder'");
    view = finder.findRequiredView(source, R.id.medicine_switch, "field 'medicineSwitch'");
    target.medicineSwitch = finder.castView(view, R.id.medicine_switch, "field 'medicineSwitch'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.medicine_layout, "field 'medicineLayout'");
    target.medicineLayout = finder.castView(view, R.id.medicine_layout, "field 'medicineLayout'");
    return unbinder;
  }

  /**
   * Factory that bind calls before any lookup, so subclasses can supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MedicineSettings> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvKindlyReminder = null;
      target.medicineSwitch = null;
      target.state = null;
      target.medicineLayout = null;
    }
  }
}
