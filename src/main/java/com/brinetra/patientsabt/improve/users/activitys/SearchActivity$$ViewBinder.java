/*
 * Binds the search screen's views to the activity's fields and wires its two click handlers. bind
 * looks up each required view by id in the source, casts it into the matching field, hooks area
 * and submit to the activity's clickArea and onSubmit, and loads a string-array resource into abt.
 * The returned unbinder keeps the two clickable views so that unbind can detach their listeners
 * and null the view fields. unbind works once; a second call throws IllegalStateException.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

import org.angmarch.views.NiceSpinner;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.area, "field 'area' and method 'clickArea'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    // Kept so unbind can remove the listener from this same view later.
    unbinder.areaView = view;
    // Clicks are forwarded to the activity through Butter Knife's debouncing listener rather than
    // called directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickArea(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
    // contentLayout and spinner get no listener, so the unbinder holds no reference to their
    // views.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.project, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.project, "field 'spinner'");
    // Read once at bind time; unbind leaves abt in place.
    target.abt = finder.getContext(source).getResources().getStringArray(R.array.disease_abt);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    View areaView;

    View submitView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, which is why it is set to null after
      // the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled; abt is not touched here.
     */
    protected void unbind(T target) {
      areaView.setOnClickListener(null);
      target.area = null;
      submitView.setOnClickListener(null);
      target.submit = null;
      target.contentLayout = null;
      target.spinner = null;
    }
  }
}
