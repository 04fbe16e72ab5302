/*
 * Binds the toolbar view of a StartFollowActivity and later releases it: bind creates the
 * unbinder, finds the required view by id, casts it into target.toolbar and returns the unbinder,
 * which holds the activity until unbind() nulls the field.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;

public class StartFollowActivity$$ViewBinder<T extends StartFollowActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    StartFollowActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text is used only in the error raised when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StartFollowActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target makes a second unbind() throw, so each unbinder can be used once.
      if (target != null) {
        unbind(target);
        target = null;
      } else {
        throw new IllegalStateException("Bindings already cleared.");

      }

    }

    protected void unbind(T target) {
      target.toolbar = null;

    }

  }
}
