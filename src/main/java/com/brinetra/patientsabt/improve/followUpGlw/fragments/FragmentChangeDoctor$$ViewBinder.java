/*
 * Binds the thirteen view fields of FragmentChangeDoctor to views found by id in a given source,
 * and hands back an unbinder that later sets the same thirteen fields to null. bind must run
 * before the fragment touches any of these fields. The returned unbinder keeps the target until
 * unbind is called once.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;

public class FragmentChangeDoctor$$ViewBinder<T extends FragmentChangeDoctor> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every field below
    // has been found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when no view has the given id, and the quoted field name goes into
    // that error. castView then converts the view to the field's declared type, so a layout view
    // of the wrong class also fails here.
    view = finder.findRequiredView(source, R.id.doctor_change_refresh_layout, "field 'mSRL'");
    target.mSRL = finder.castView(view, R.id.doctor_change_refresh_layout, "field 'mSRL'");
    view = finder.findRequiredView(source, R.id.doctor_change_changer_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.doctor_change_changer_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.changer_doc_content, "field 'changerContent'");
    target.changerContent = finder.castView(view, R.id.changer_doc_content, "field 'changerContent'");
    view = finder.findRequiredView(source, R.id.changer_doc_select1_content, "field 'selectDoctor'");
    target.selectDoctor = finder.castView(view, R.id.changer_doc_select1_content, "field 'selectDoctor'");
    view = finder.findRequiredView(source, R.id.changer_select1_layout, "field 'selectDoctorLay'");
    target.selectDoctorLay = finder.castView(view, R.id.changer_select1_layout, "field 'selectDoctorLay'");
    view = finder.findRequiredView(source, R.id.changer_select2_content, "field 'selectReason'");
    target.selectReason = finder.castView(view, R.id.changer_select2_content, "field 'selectReason'");
    view = finder.findRequiredView(source, R.id.changer_select2_layout, "field 'selectReasonLay'");
    target.selectReasonLay = finder.castView(view, R.id.changer_select2_layout, "field 'selectReasonLay'");
    view = finder.findRequiredView(source, R.id.changer_select1_btn, "field 'apply'");
    target.apply = finder.castView(view, R.id.changer_select1_btn, "field 'apply'");
    view = finder.findRequiredView(source, R.id.changer_common_layout, "field 'changeDocLay'");
    target.changeDocLay = finder.castView(view, R.id.changer_common_layout, "field 'changeDocLay'");
    view = finder.findRequiredView(source, R.id.changer_timeline_layout, "field 'changeDocTimelineLay'");
    target.changeDocTimelineLay = finder.castView(view, R.id.changer_timeline_layout, "field 'changeDocTimelineLay'");
    view = finder.findRequiredView(source, R.id.changer_timeline, "field 'timeLine'");
    target.timeLine = finder.castView(view, R.id.changer_timeline, "field 'timeLine'");
    view = finder.findRequiredView(source, R.id.changer_sure_btn, "field 'makeSure'");
    target.makeSure = finder.castView(view, R.id.changer_sure_btn, "field 'makeSure'");
    view = finder.findRequiredView(source, R.id.root_doctor_lay, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_doctor_lay, "field 'rootLayout'");
    return unbinder;
  }

  /**
   * This method is protected, so a subclass binder can return its own InnerUnbinder subclass that
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment so it can clear that fragment's view fields. After the first unbind
   * it holds nothing.
   */
  protected static class InnerUnbinder<T extends FragmentChangeDoctor> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here, because the line after the field clearing sets target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer keeps the fragment reachable, and it
      // marks the bindings as cleared.
      target = null;
    }

    /**
     * Clears exactly the fields that bind set. The fragment then stops referencing views after its
     * view is gone.
     */
    protected void unbind(T target) {
      target.mSRL = null;
      target.tips = null;
      target.changerContent = null;
      target.selectDoctor = null;
      target.selectDoctorLay = null;
      target.selectReason = null;
      target.selectReasonLay = null;
      target.apply = null;
      target.changeDocLay = null;
      target.changeDocTimelineLay = null;
      target.timeLine = null;
      target.makeSure = null;
      target.rootLayout = null;
    }
  }
}
