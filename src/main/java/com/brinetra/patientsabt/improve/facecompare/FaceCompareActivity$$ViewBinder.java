/*
 * Wires FaceCompareActivity's annotated views. bind looks up each required view by id, casts it
 * into the matching field and routes clicks on the three buttons to target.onClick. The returned
 * unbinder keeps the clickable views so unbind can detach their listeners and null every field.
 */
package com.brinetra.patientsabt.improve.facecompare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class FaceCompareActivity$$ViewBinder<T extends FaceCompareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.liveness, "field 'liveness' and method 'onClick'");
    target.liveness = finder.castView(view, R.id.liveness, "field 'liveness'");
    unbinder.livenessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard' and method 'onClick'");
    target.idcard = finder.castView(view, R.id.idcard, "field 'idcard'");
    unbinder.idcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.compare, "field 'compare' and method 'onClick'");
    target.compare = finder.castView(view, R.id.compare, "field 'compare'");
    unbinder.compareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The TextView gets no click listener, so the unbinder keeps no view for it and only nulls the
    // field.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FaceCompareActivity> implements Unbinder {
    private T target;

    View livenessView;

    View idcardView;

    View compareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed so the views no longer reach the activity through the anonymous
      // click handlers.
      livenessView.setOnClickListener(null);
      target.liveness = null;

      idcardView.setOnClickListener(null);
      target.idcard = null;

      compareView.setOnClickListener(null);
      target.compare = null;

      target.text = null;
    }
  }
}
