/*
 * Connects AbtStartFollowFragment's view fields to the views in its layout, then clears them
 * again. bind looks up each required view by id under source, casts it to the field's type, stores
 * it on the target and returns an InnerUnbinder holding that target. Calling unbind on that object
 * sets the same fields back to null and drops the target, so a second unbind call throws.
 */
package com.brinetra.patientsabt.improve.followUpAbt.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class AbtStartFollowFragment$$ViewBinder<T extends com.brinetra.patientsabt.improve.followUpAbt.fragment.AbtStartFollowFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when the id is absent under source, and the
   * quoted string names the field in that failure. The unbinder is created first from the same
   * target that the following lines fill in.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AbtStartFollowFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'header'");
    // castView converts the found view to the declared field type, RoundedImageView for header
    // here, and reports the quoted field if the view has a different type.
    target.header = finder.castView(view, R.id.profile_image, "field 'header'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.doctor_desc, "field 'doctorDesc'");
    target.doctorDesc = finder.castView(view, R.id.doctor_desc, "field 'doctorDesc'");
    view = finder.findRequiredView(source, R.id.doctor_age, "field 'doctorAge'");
    target.doctorAge = finder.castView(view, R.id.doctor_age, "field 'doctorAge'");
    view = finder.findRequiredView(source, R.id.ct_title, "field 'ctTitle'");
    target.ctTitle = finder.castView(view, R.id.ct_title, "field 'ctTitle'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.rv_ct_list, "field 'ctList'");
    target.ctList = finder.castView(view, R.id.rv_ct_list, "field 'ctList'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.ct_date, "field 'ctDateView'");
    target.ctDateView = finder.castView(view, R.id.ct_date, "field 'ctDateView'");
    view = finder.findRequiredView(source, R.id.ct_title_yrs, "field 'ct_title_yrs'");
    target.ct_title_yrs = finder.castView(view, R.id.ct_title_yrs, "field 'ct_title_yrs'");
    view = finder.findRequiredView(source, R.id.edit_yrs, "field 'edit_yrs'");
    target.edit_yrs = finder.castView(view, R.id.edit_yrs, "field 'edit_yrs'");
    view = finder.findRequiredView(source, R.id.rv_ct_list_yrs, "field 'yrsCtList'");
    target.yrsCtList = finder.castView(view, R.id.rv_ct_list_yrs, "field 'yrsCtList'");
    view = finder.findRequiredView(source, R.id.check_yrs, "field 'check_yrs'");
    target.check_yrs = finder.castView(view, R.id.check_yrs, "field 'check_yrs'");
    view = finder.findRequiredView(source, R.id.ct_date_yrs, "field 'ct_date_yrs'");
    target.ct_date_yrs = finder.castView(view, R.id.ct_date_yrs, "field 'ct_date_yrs'");
    view = finder.findRequiredView(source, R.id.small_video_layout, "field 'smallVideoLayout'");
    target.smallVideoLayout = finder.castView(view, R.id.small_video_layout, "field 'smallVideoLayout'");
    view = finder.findRequiredView(source, R.id.small_video_title, "field 'smallVideoTitle'");
    target.smallVideoTitle = finder.castView(view, R.id.small_video_title, "field 'smallVideoTitle'");
    view = finder.findRequiredView(source, R.id.video_btn, "field 'videoBtn'");
    target.videoBtn = finder.castView(view, R.id.video_btn, "field 'videoBtn'");
    view = finder.findRequiredView(source, R.id.player_icon, "field 'playIcon'");
    target.playIcon = finder.castView(view, R.id.player_icon, "field 'playIcon'");
    view = finder.findRequiredView(source, R.id.submit_follow, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit_follow, "field 'submit'");
    view = finder.findRequiredView(source, R.id.tv_kindly_reminder, "field 'tips'");
    target.tips = finder.castView(view, R.id.tv_kindly_reminder, "field 'tips'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder, which can clear more
   * fields.
   */
  protected AbtStartFollowFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target until unbind runs. A null value here marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.brinetra.patientsabt.improve.followUpAbt.fragment.AbtStartFollowFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Set to null only after the fields are cleared, so this unbinder no longer refers to the
      // fragment.
      target = null;
    }

    /**
     * Nulls each of the twenty fields that bind set, in the same order, so the fragment keeps no
     * views after unbinding.
     */
    protected void unbind(T target) {
      target.header = null;
      target.doctorName = null;
      target.doctorDesc = null;
      target.doctorAge = null;
      target.ctTitle = null;
      target.edit = null;
      target.ctList = null;
      target.check = null;
      target.ctDateView = null;
      target.ct_title_yrs = null;
      target.edit_yrs = null;
      target.yrsCtList = null;
      target.check_yrs = null;
      target.ct_date_yrs = null;
      target.smallVideoLayout = null;
      target.smallVideoTitle = null;
      target.videoBtn = null;
      target.playIcon = null;
      target.submit = null;
      target.tips = null;
    }
  }
}
