/*
 * Connects the views of a TakeMedicineIdConfirmActivity to its fields and its two buttons to its
 * click methods, and undoes both. bind creates the unbinder, then for each id finds the required
 * view and casts it into the matching field; for submit and retry it also stores the view in the
 * unbinder and sets a debounced listener that calls clickSubmit or clickRetry. unbind() may run
 * once: it nulls every field and removes both listeners.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.megvii.liveness.servces.view.RotaterView;
import com.rey.material.widget.Button;

public class TakeMedicineIdConfirmActivity$$ViewBinder<T extends TakeMedicineIdConfirmActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    TakeMedicineIdConfirmActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.result_rotater, "field 'rotaterView'");
    target.rotaterView = finder.castView(view, R.id.result_rotater, "field 'rotaterView'");
    view = finder.findRequiredView(source, R.id.result_status, "field 'resultStatus'");
    target.resultStatus = finder.castView(view, R.id.result_status, "field 'resultStatus'");
    view = finder.findRequiredView(source, R.id.anim_content, "field 'animContent'");
    target.animContent = finder.castView(view, R.id.anim_content, "field 'animContent'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
    // The view is kept in the unbinder so unbind can detach the listener from the same view it was
    // set on.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    // DebouncingOnClickListener drops repeat taps that land before the main thread has re-enabled
    // it after the previous one, so a quick double tap calls clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'clickRetry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    unbinder.retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRetry(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TakeMedicineIdConfirmActivity> implements Unbinder {
    private T target;

    /**
     * submitView and retryView are filled in during bind and dereferenced in unbind, so unbind
     * relies on bind having completed.
     */
    View submitView;

    View retryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target != null) {
        unbind(target);
        target = null;
      } else {
        throw new IllegalStateException("Bindings already cleared.");

      }

    }

    /**
     * Listeners are removed before the button fields are nulled; the other four fields only need
     * clearing.
     */
    protected void unbind(T target) {
      target.rotaterView = null;

      target.resultStatus = null;

      target.animContent = null;

      target.messageContent = null;

      submitView.setOnClickListener(null);
      target.submit = null;
      retryView.setOnClickListener(null);
      target.retry = null;

    }

  }
}
