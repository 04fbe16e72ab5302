/*
 * Wires ForgetPasswordActivity's six views to its fields and routes every click on them to
 * target.onClick. bind looks up each view, casts it into the activity field, keeps the raw view in
 * the unbinder and attaches a debounced click listener. The returned InnerUnbinder later reverses
 * exactly those steps. bind must run after the layout exists, because each lookup requires the
 * view.
 */
package com.brinetra.patientsabt.improve.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder collects every bound view as binding goes on, so it can detach the same
    // listeners later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string only
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone' and method 'onClick'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    unbinder.telephoneView = view;
    // The debounced listener drops a second tap that arrives before the first click has finished,
    // so quick double taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode' and method 'onClick'");
    target.authCode = finder.castView(view, R.id.auth_code, "field 'authCode'");
    unbinder.authCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getAuthCode, "field 'getAuthCode' and method 'onClick'");
    target.getAuthCode = finder.castView(view, R.id.getAuthCode, "field 'getAuthCode'");
    unbinder.getAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password' and method 'onClick'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    unbinder.passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_pwd, "field 'confirmPwd' and method 'onClick'");
    target.confirmPwd = finder.castView(view, R.id.confirm_pwd, "field 'confirmPwd'");
    unbinder.confirmPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is next but the field is named submit, so both names refer to the same button.
    view = finder.findRequiredView(source, R.id.next, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.next, "field 'submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder and call unbind once the activity's views are no longer
    // used.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each bound view so unbind can clear the activity's fields and detach the
   * click listeners.
   */
  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    View telephoneView;

    View authCodeView;

    View getAuthCodeView;

    View passwordView;

    View confirmPwdView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of running over null state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each anonymous listener holds the target, so clearing the listeners means the views no
     * longer point back to the activity.
     */
    protected void unbind(T target) {
      telephoneView.setOnClickListener(null);
      target.telephone = null;

      authCodeView.setOnClickListener(null);
      target.authCode = null;

      getAuthCodeView.setOnClickListener(null);
      target.getAuthCode = null;

      passwordView.setOnClickListener(null);
      target.password = null;

      confirmPwdView.setOnClickListener(null);
      target.confirmPwd = null;

      submitView.setOnClickListener(null);
      target.submit = null;
    }
  }
}
