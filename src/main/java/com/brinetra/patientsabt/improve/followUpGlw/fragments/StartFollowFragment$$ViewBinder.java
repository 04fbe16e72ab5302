/*
 * Binds fourteen view fields of a StartFollowFragment to views found by resource id in a source
 * object, and returns an unbinder that later sets the same fields back to null. bind looks up each
 * required view through the Finder and casts it to the field's declared type; the quoted field
 * description is passed along for the error message. The unbinder clears the fields only once, and
 * its field list must stay in step with the assignments in bind.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.deletable.DeletableImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rey.material.widget.Button;

/**
 * The type parameter lets a subclass of the fragment reuse these bindings, because every field is
 * assigned through the target reference.
 */
public class StartFollowFragment$$ViewBinder<T extends StartFollowFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target, so the fields assigned below
    // are the ones it clears later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView fails with the given description when the layout has no view
    // with this id, so each id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'header'");
    // castView infers the field's type from the assignment, so a layout view of the wrong class
    // fails here rather than later at use.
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
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind runs; a null target marks bindings that are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends StartFollowFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing makes this unbinder single-use.
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind; a field added there must also be cleared here.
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
      target.smallVideoLayout = null;
      target.smallVideoTitle = null;
      target.videoBtn = null;
      target.playIcon = null;
      target.submit = null;
    }
  }
}
