/*
 * Butter Knife binder for ApplyStepFragment. bind finds the required view apply_step_view in the
 * source, casts it to the fragment's ImageView field applyStepView and returns an unbinder that
 * holds the fragment. A single unbind later sets that field back to null.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class ApplyStepFragment$$ViewBinder<T extends ApplyStepFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.apply_step_view, "field 'applyStepView'");
    target.applyStepView = finder.castView(view, R.id.apply_step_view, "field 'applyStepView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ApplyStepFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so the field is cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.applyStepView = null;
    }
  }
}
