/*
 * Binds the four views of ConfirmIdcardInfoActivity to its fields by resource id and sends clicks
 * on the submit button to clickSubmit. bind returns an InnerUnbinder that clears those same fields
 * and the click listener again. bind must run after the layout is in place, because every lookup
 * is required, and unbind may run only once.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class ConfirmIdcardInfoActivity$$ViewBinder<T extends com.brinetra.patientsabt.improve.users.activitys.ConfirmIdcardInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = finder.castView(view, R.id.idcard, "field 'idcard'");
    // The submit view is kept in the unbinder so its listener can be removed later. The debouncing
    // listener drops a repeated tap that arrives while one click is still being handled.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brinetra.patientsabt.improve.users.activitys.ConfirmIdcardInfoActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.header = null;
      target.name = null;
      target.idcard = null;
      // Detaching the listener drops the anonymous class that captures the activity, so the button
      // no longer keeps it reachable.
      submitView.setOnClickListener(null);
      target.submit = null;
    }
  }
}
