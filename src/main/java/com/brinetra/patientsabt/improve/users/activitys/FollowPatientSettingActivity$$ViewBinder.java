/*
 * Binds and clears the single ID-card view of FollowPatientSettingActivity. bind looks up
 * R.id.idcard_btn in the source, casts it into the activity's idcardBtn field and returns an
 * InnerUnbinder that holds the activity. Unbinding nulls that field and drops the target, and
 * createUnbinder is the point a subclass can override to supply its own unbinder.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.users.custom.IdcardView;

public class FollowPatientSettingActivity$$ViewBinder<T extends com.brinetra.patientsabt.improve.users.activitys.FollowPatientSettingActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.idcard_btn, "field 'idcardBtn'");
    target.idcardBtn = finder.castView(view, R.id.idcard_btn, "field 'idcardBtn'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brinetra.patientsabt.improve.users.activitys.FollowPatientSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of touching
      // fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.idcardBtn = null;
    }
  }
}
