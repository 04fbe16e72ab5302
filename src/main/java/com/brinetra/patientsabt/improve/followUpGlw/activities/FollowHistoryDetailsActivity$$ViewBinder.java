/*
 * Binds the views of FollowHistoryDetailsActivity's layout to its fields for Butter Knife, and
 * clears them again. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on the target, always in the same fixed order. It returns an
 * InnerUnbinder that holds the same target. Calling unbind on that object sets every bound field
 * back to null and then drops the target, so it can run only once.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.custom.ImageTextView.TImageBTextView;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The bound on T lets one binder serve FollowHistoryDetailsActivity and its subclasses, because
 * every field written here is declared on that class.
 */
public class FollowHistoryDetailsActivity$$ViewBinder<T extends FollowHistoryDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is returned only after all of them pass. If a
    // lookup throws for a missing view, the fields set so far stay set and no unbinder reaches the
    // caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A single scratch variable is reused: each lookup overwrites it before the cast on the next
    // line reads it.
    View view;
    // The quoted field name is used only in the error Butter Knife reports when the id is missing
    // from source or the view has the wrong class.
    view = finder.findRequiredView(source, R.id.my_photo_iv, "field 'head'");
    // castView takes its target type from the assignment, here CircleImageView. A view of another
    // class under this id fails at binding time rather than at first use.
    target.head = finder.castView(view, R.id.my_photo_iv, "field 'head'");
    view = finder.findRequiredView(source, R.id.patien_name_tv, "field 'patientName'");
    target.patientName = finder.castView(view, R.id.patien_name_tv, "field 'patientName'");
    view = finder.findRequiredView(source, R.id.patien_number_tv, "field 'patientNumber'");
    target.patientNumber = finder.castView(view, R.id.patien_number_tv, "field 'patientNumber'");
    view = finder.findRequiredView(source, R.id.patien_project_tv, "field 'patientProjectName'");
    target.patientProjectName = finder.castView(view, R.id.patien_project_tv, "field 'patientProjectName'");
    view = finder.findRequiredView(source, R.id.age, "field 'patientAge'");
    target.patientAge = finder.castView(view, R.id.age, "field 'patientAge'");
    view = finder.findRequiredView(source, R.id.patien_phone_tv, "field 'patientPhone'");
    target.patientPhone = finder.castView(view, R.id.patien_phone_tv, "field 'patientPhone'");
    view = finder.findRequiredView(source, R.id.patien_location_tv, "field 'location'");
    target.location = finder.castView(view, R.id.patien_location_tv, "field 'location'");
    view = finder.findRequiredView(source, R.id.liver_imaging_check_time, "field 'ctCheckTime'");
    target.ctCheckTime = finder.castView(view, R.id.liver_imaging_check_time, "field 'ctCheckTime'");
    view = finder.findRequiredView(source, R.id.liver_tests_time, "field 'liverCheckTime'");
    target.liverCheckTime = finder.castView(view, R.id.liver_tests_time, "field 'liverCheckTime'");
    view = finder.findRequiredView(source, R.id.liver_suggest_time, "field 'suggest'");
    target.suggest = finder.castView(view, R.id.liver_suggest_time, "field 'suggest'");
    view = finder.findRequiredView(source, R.id.ct_state, "field 'ctState'");
    target.ctState = finder.castView(view, R.id.ct_state, "field 'ctState'");
    view = finder.findRequiredView(source, R.id.ct_state_icon, "field 'ctStateIcon'");
    target.ctStateIcon = finder.castView(view, R.id.ct_state_icon, "field 'ctStateIcon'");
    // Only the view is bound here; the activity gives this RecyclerView its horizontal layout
    // manager afterwards.
    view = finder.findRequiredView(source, R.id.ct_list, "field 'ctListView'");
    target.ctListView = finder.castView(view, R.id.ct_list, "field 'ctListView'");
    view = finder.findRequiredView(source, R.id.liver_state, "field 'liverState'");
    target.liverState = finder.castView(view, R.id.liver_state, "field 'liverState'");
    view = finder.findRequiredView(source, R.id.liver_state_icon, "field 'liverStateIcon'");
    target.liverStateIcon = finder.castView(view, R.id.liver_state_icon, "field 'liverStateIcon'");
    view = finder.findRequiredView(source, R.id.video_state, "field 'videoState'");
    target.videoState = finder.castView(view, R.id.video_state, "field 'videoState'");
    view = finder.findRequiredView(source, R.id.video_state_icon, "field 'videoStateIcon'");
    target.videoStateIcon = finder.castView(view, R.id.video_state_icon, "field 'videoStateIcon'");
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.video_btn, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_btn, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.confirm_state, "field 'confirmStateView'");
    target.confirmStateView = finder.castView(view, R.id.confirm_state, "field 'confirmStateView'");
    view = finder.findRequiredView(source, R.id.suggest, "field 'confirmSugget'");
    target.confirmSugget = finder.castView(view, R.id.suggest, "field 'confirmSugget'");
    view = finder.findRequiredView(source, R.id.ct_bg, "field 'ctBg'");
    target.ctBg = finder.castView(view, R.id.ct_bg, "field 'ctBg'");
    view = finder.findRequiredView(source, R.id.liver_bg, "field 'liverBg'");
    target.liverBg = finder.castView(view, R.id.liver_bg, "field 'liverBg'");
    view = finder.findRequiredView(source, R.id.video_bg, "field 'videoBg'");
    target.videoBg = finder.castView(view, R.id.video_bg, "field 'videoBg'");
    view = finder.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    // splitLine is declared as a plain View, so the found view is stored without a cast.
    target.splitLine = view;
    view = finder.findRequiredView(source, R.id.liver_tests_ll, "field 'liverTextLayout'");
    target.liverTextLayout = finder.castView(view, R.id.liver_tests_ll, "field 'liverTextLayout'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.face_lay, "field 'faceLay'");
    target.faceLay = finder.castView(view, R.id.face_lay, "field 'faceLay'");
    view = finder.findRequiredView(source, R.id.face_text, "field 'faceText'");
    target.faceText = finder.castView(view, R.id.face_text, "field 'faceText'");
    view = finder.findRequiredView(source, R.id.doctor_comment_title, "field 'comment'");
    target.comment = finder.castView(view, R.id.doctor_comment_title, "field 'comment'");
    // This is the last lookup. A new @BindView field on the activity needs a matching pair here
    // and a matching null in unbind(T); otherwise it stays unset, or is kept after unbinding.
    view = finder.findRequiredView(source, R.id.confirm_c_state_lay, "field 'reasonLay'");
    target.reasonLay = finder.castView(view, R.id.confirm_c_state_lay, "field 'reasonLay'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass binder can return its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Being static, this class holds no reference to the binder that created it, only to the target.
   */
  protected static class InnerUnbinder<T extends FollowHistoryDetailsActivity> implements Unbinder {
    /**
     * This field also serves as the cleared flag: null means unbind has already run.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call stops here instead of passing a null target into unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the reference is dropped, because unbind(T) reads this
      // field. Swapping the two lines would pass null and fail.
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind assigned, in the same order, so the activity no longer holds its
     * views. An override that clears extra fields should call super to keep this.
     */
    protected void unbind(T target) {
      target.head = null;
      target.patientName = null;
      target.patientNumber = null;
      target.patientProjectName = null;
      target.patientAge = null;
      target.patientPhone = null;
      target.location = null;
      target.ctCheckTime = null;
      target.liverCheckTime = null;
      target.suggest = null;
      target.ctState = null;
      target.ctStateIcon = null;
      target.ctListView = null;
      target.liverState = null;
      target.liverStateIcon = null;
      target.videoState = null;
      target.videoStateIcon = null;
      target.question = null;
      target.time = null;
      target.videoView = null;
      target.confirmStateView = null;
      target.confirmSugget = null;
      target.ctBg = null;
      target.liverBg = null;
      target.videoBg = null;
      target.splitLine = null;
      target.liverTextLayout = null;
      target.titleRight = null;
      target.faceLay = null;
      target.faceText = null;
      target.comment = null;
      target.reasonLay = null;
    }
  }
}
