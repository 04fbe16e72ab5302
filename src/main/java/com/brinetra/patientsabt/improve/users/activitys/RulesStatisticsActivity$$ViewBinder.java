/*
 * Binds RulesStatisticsActivity's header field to the rules_photo_iv view, cast to
 * CircleImageView, and returns an unbinder that sets the field back to null. bind installs no
 * listeners, so unbinding only clears that field.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;

public class RulesStatisticsActivity$$ViewBinder<T extends RulesStatisticsActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rules_photo_iv, "field 'header'");
    // castView checks the found view against the field's type, and the description string names
    // the field if that fails.
    target.header = finder.castView(view, R.id.rules_photo_iv, "field 'header'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RulesStatisticsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is cleared, any further unbind call throws rather than running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.header = null;
    }
  }
}
