/*
 * Wires LoginActivity's fields and click handlers to views found through a ButterKnife Finder, and
 * returns an Unbinder that later undoes that wiring. bind looks up each required view by id,
 * stores three of them in the activity's fields, and attaches debouncing click listeners for
 * delete, submit and forget that forward to the activity's handlers. The views that carry
 * listeners are also kept in an InnerUnbinder, so unbind can detach the listeners and null the
 * activity fields, and it may run only once per bind.
 */
package com.brinetra.patientsabt.improve.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.password.PasswordEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder subclass
    // that clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what the Finder reports in its error if the layout lacks this id;
    // a missing view fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.account, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.account, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.password, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.delete_input, "field 'deleteInput' and method 'onClickDelete'");
    target.deleteInput = finder.castView(view, R.id.delete_input, "field 'deleteInput'");
    // The view is kept separately so unbind can still detach its listener after target.deleteInput
    // has been nulled.
    unbinder.deleteInputView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    // Submit and forget have no activity field, so the unbinder holds the only reference needed to
    // remove their listeners.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClickLogin'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget, "method 'onClickForget'");
    unbinder.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickForget takes no View, so the clicked view is dropped here.
        target.onClickForget();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View deleteInputView;

    View submitView;

    View forgetView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled and listeners removed so the views no longer call into the activity after
     * unbinding; subclasses can extend this.
     */
    protected void unbind(T target) {
      target.phoneView = null;
      target.passwordView = null;
      deleteInputView.setOnClickListener(null);
      target.deleteInput = null;
      submitView.setOnClickListener(null);
      forgetView.setOnClickListener(null);
    }
  }
}
