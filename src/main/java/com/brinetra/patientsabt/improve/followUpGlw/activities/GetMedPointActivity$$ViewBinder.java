/*
 * Wires GetMedPointActivity's views to its layout and clears them again. bind looks up each
 * required view in source and casts it into the matching target field. It also attaches debounced
 * click listeners that forward the okay and cancel buttons to onClickOkay and onClickCancel. It
 * returns an InnerUnbinder that keeps the two clickable views so unbind can detach those listeners
 * and null the fields.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;

public class GetMedPointActivity$$ViewBinder<T extends GetMedPointActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in the content view.
    view = finder.findRequiredView(source, R.id.okay, "field 'okay' and method 'onClickOkay'");
    target.okay = finder.castView(view, R.id.okay, "field 'okay'");
    unbinder.okayView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, so a fast double tap calls onClickOkay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_label, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.name_label, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.address_label, "field 'addressLabel'");
    target.addressLabel = finder.castView(view, R.id.address_label, "field 'addressLabel'");
    view = finder.findRequiredView(source, R.id.telephone_label, "field 'telephoneLabel'");
    target.telephoneLabel = finder.castView(view, R.id.telephone_label, "field 'telephoneLabel'");
    view = finder.findRequiredView(source, R.id.desc_label, "field 'descLabel'");
    target.descLabel = finder.castView(view, R.id.desc_label, "field 'descLabel'");
    view = finder.findRequiredView(source, R.id.date_label, "field 'dateLabel'");
    target.dateLabel = finder.castView(view, R.id.date_label, "field 'dateLabel'");
    // Cancel has only a click handler and no field, so its view is kept on the unbinder solely so
    // its listener can be removed later.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GetMedPointActivity> implements Unbinder {
    private T target;

    View okayView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once: the target is nulled afterwards, so a second call throws instead
      // of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      okayView.setOnClickListener(null);
      target.okay = null;
      target.nameLabel = null;
      target.addressLabel = null;
      target.telephoneLabel = null;
      target.descLabel = null;
      target.dateLabel = null;
      cancelView.setOnClickListener(null);
    }
  }
}
