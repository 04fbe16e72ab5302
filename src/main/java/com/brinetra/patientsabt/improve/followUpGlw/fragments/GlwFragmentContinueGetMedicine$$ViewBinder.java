/*
 * Binds the six view fields of GlwFragmentContinueGetMedicine from its layout and clears them
 * again: bind looks up each view by id and casts it into the target field, and the returned
 * unbinder nulls the same fields later.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.rey.material.widget.Button;

public class GlwFragmentContinueGetMedicine$$ViewBinder<T extends GlwFragmentContinueGetMedicine> implements ViewBinder<T> {
  /**
   * Each view is required, so findRequiredView fails if an id is missing from the source, and the
   * quoted field name goes into that failure message; castView then converts the view to the
   * field's declared type.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.continue_reason_input, "field 'inputReason'");
    target.inputReason = finder.castView(view, R.id.continue_reason_input, "field 'inputReason'");
    view = finder.findRequiredView(source, R.id.continue_list, "field 'handbook'");
    target.handbook = finder.castView(view, R.id.continue_list, "field 'handbook'");
    view = finder.findRequiredView(source, R.id.continue_check_time, "field 'checkTimeLayout'");
    target.checkTimeLayout = finder.castView(view, R.id.continue_check_time, "field 'checkTimeLayout'");
    view = finder.findRequiredView(source, R.id.continue_check, "field 'checkTime'");
    target.checkTime = finder.castView(view, R.id.continue_check, "field 'checkTime'");
    view = finder.findRequiredView(source, R.id.continue_med_list, "field 'medDetails'");
    target.medDetails = finder.castView(view, R.id.continue_med_list, "field 'medDetails'");
    view = finder.findRequiredView(source, R.id.submit_continue, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit_continue, "field 'submit'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GlwFragmentContinueGetMedicine> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes any second call throw instead of clearing the
     * fields twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind set, so the fragment keeps no view references once
     * unbound.
     */
    protected void unbind(T target) {
      target.inputReason = null;
      target.handbook = null;
      target.checkTimeLayout = null;
      target.checkTime = null;
      target.medDetails = null;
      target.submit = null;
    }
  }
}
