/*
 * Binds the recording screen's views into the activity's fields, wires its two click handlers, and
 * returns an Unbinder that reverses the work. For each id, bind calls findRequiredView, which
 * fails with the given description if the view is absent, then casts the view to the field's type.
 * The unbinder keeps references only to the back button and the record button, the two views that
 * get listeners. unbind clears those listeners, nulls every bound field, then drops the target, so
 * a second call throws.
 */
package com.brinetra.patientsabt.custom.smallVideo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class SmallVideoRecordActivity$$ViewBinder<T extends SmallVideoRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through an overridable factory so a subclass binder can supply its own unbinder that
    // clears further fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClickBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so unbind can later remove this listener; views without listeners need no such
    // reference.
    unbinder.titleBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on back calls
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_camera_led, "field 'recordCameraLed'");
    target.recordCameraLed = finder.castView(view, R.id.record_camera_led, "field 'recordCameraLed'");
    view = finder.findRequiredView(source, R.id.record_camera_switcher, "field 'recordCameraSwitcher'");
    target.recordCameraSwitcher = finder.castView(view, R.id.record_camera_switcher, "field 'recordCameraSwitcher'");
    view = finder.findRequiredView(source, R.id.title_next, "field 'titleNext'");
    target.titleNext = finder.castView(view, R.id.title_next, "field 'titleNext'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.movie_view, "field 'movieView'");
    target.movieView = finder.castView(view, R.id.movie_view, "field 'movieView'");
    view = finder.findRequiredView(source, R.id.record_focusing, "field 'recordFocusing'");
    target.recordFocusing = finder.castView(view, R.id.record_focusing, "field 'recordFocusing'");
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.camera_layout, "field 'cameraLayout'");
    target.cameraLayout = finder.castView(view, R.id.camera_layout, "field 'cameraLayout'");
    view = finder.findRequiredView(source, R.id.record_delete, "field 'recordDelete'");
    target.recordDelete = finder.castView(view, R.id.record_delete, "field 'recordDelete'");
    view = finder.findRequiredView(source, R.id.record_controller, "field 'recordController' and method 'onClickRecord'");
    target.recordController = finder.castView(view, R.id.record_controller, "field 'recordController'");
    unbinder.recordControllerView = view;
    // The same debounced wiring on the record toggle keeps a fast double tap from starting and at
    // once stopping a recording.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SmallVideoRecordActivity> implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null marks bindings that are already
     * released.
     */
    private T target;

    View titleBackView;

    View recordControllerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is cleared before the fields are nulled, so the view no longer holds a
      // callback into the activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.recordCameraLed = null;
      target.recordCameraSwitcher = null;
      target.titleNext = null;
      target.titleLayout = null;
      target.movieView = null;
      target.recordFocusing = null;
      target.question = null;
      target.cameraLayout = null;
      target.recordDelete = null;
      recordControllerView.setOnClickListener(null);
      target.recordController = null;
      target.bottomLayout = null;
    }
  }
}
