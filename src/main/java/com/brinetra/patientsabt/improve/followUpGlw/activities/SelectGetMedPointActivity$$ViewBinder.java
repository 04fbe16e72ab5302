/*
 * Butter Knife binder for SelectGetMedPointActivity. bind assigns six required views to the
 * activity's fields and makes taps on the ll_select_subject container call target.selectAddress().
 * The unbinder keeps the clicked view so unbind can remove its listener before nulling the fields.
 * Unbinding works once only: the target reference is cleared afterwards, so a second call throws
 * IllegalStateException.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.sidebar.SideBar;

public class SelectGetMedPointActivity$$ViewBinder<T extends SelectGetMedPointActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    // The description names both the field and the method, so the exception that findRequiredView
    // throws for a missing view reports both of them.
    view = finder.findRequiredView(source, R.id.ll_select_subject, "field 'selector' and method 'selectAddress'");
    target.selector = finder.castView(view, R.id.ll_select_subject, "field 'selector'");
    // Kept on the unbinder so unbind can clear the click listener through its own reference, not
    // through an activity field.
    unbinder.selectorView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a rapid
    // double tap calls selectAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.selectAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_subject_fragment, "field 'flayout'");
    target.flayout = finder.castView(view, R.id.fl_subject_fragment, "field 'flayout'");
    view = finder.findRequiredView(source, R.id.select_address, "field 'selectAddress'");
    target.selectAddress = finder.castView(view, R.id.select_address, "field 'selectAddress'");
    view = finder.findRequiredView(source, R.id.school_friend_sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.school_friend_sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectGetMedPointActivity> implements Unbinder {
    private T target;

    View selectorView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mList = null;
      // Removing the listener drops the anonymous class's captured target, so the view can no
      // longer call into the unbound activity.
      selectorView.setOnClickListener(null);
      target.selector = null;
      target.flayout = null;
      target.selectAddress = null;
      target.sideBar = null;
      target.mDialog = null;
    }
  }
}
