/*
 * Wires GetAuthCodeDialogActivity's views and click handlers through ButterKnife. bind finds each
 * required view by id and casts it into the matching activity field. For the get-code and submit
 * buttons it also installs click listeners that call clickGetCode and clickSubmit. Those two views
 * are kept in the unbinder so unbind can remove their listeners before the fields are nulled, and
 * after one unbind the unbinder holds no target.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.rey.material.widget.Button;

public class GetAuthCodeDialogActivity$$ViewBinder<T extends com.brinetra.patientsabt.improve.users.activitys.GetAuthCodeDialogActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.label_title, "field 'labelTitle'");
    target.labelTitle = finder.castView(view, R.id.label_title, "field 'labelTitle'");
    view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.auth_code, "field 'authCode'");
    view = finder.findRequiredView(source, R.id.getAuthCode, "field 'getAuthCode' and method 'clickGetCode'");
    target.getAuthCode = finder.castView(view, R.id.getAuthCode, "field 'getAuthCode'");
    // The view is kept here so unbind can detach the listener even after target.getAuthCode has
    // been set to null.
    unbinder.getAuthCodeView = view;
    // The debouncing listener ignores a repeat click that lands before the previous one is
    // released, so a quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickGetCode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_code_layout, "field 'authCodeLayout'");
    target.authCodeLayout = finder.castView(view, R.id.auth_code_layout, "field 'authCodeLayout'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSubmit(view);
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brinetra.patientsabt.improve.users.activitys.GetAuthCodeDialogActivity> implements Unbinder {
    private T target;

    View getAuthCodeView;

    View submitView;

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
      target.labelTitle = null;
      target.authCode = null;
      // Listeners are removed through the kept views, not through the target fields, and those
      // fields are nulled in the following steps.
      getAuthCodeView.setOnClickListener(null);
      target.getAuthCode = null;
      target.authCodeLayout = null;
      submitView.setOnClickListener(null);
      target.submit = null;
    }
  }
}
