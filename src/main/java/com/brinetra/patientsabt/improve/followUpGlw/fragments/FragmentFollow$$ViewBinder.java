/*
 * Fills FragmentFollow's toolbar, start-follow button, tab strip and page container from a layout,
 * and clears them again on request. bind looks up each id, casts the view to the field's type and
 * stores it, then returns an unbinder that holds the target. Calling unbind on that unbinder nulls
 * the same four fields and drops the target, so a second call fails.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.ImageTextView.TImageBTextView;

public class FragmentFollow$$ViewBinder<T extends FragmentFollow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup; createUnbinder is protected so a subclass can supply
    // its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, naming the quoted field, so the layout must
    // hold all four views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.start_follow, "field 'start_follow'");
    target.start_follow = finder.castView(view, R.id.start_follow, "field 'start_follow'");
    view = finder.findRequiredView(source, R.id.stack_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.stack_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.container_layout, "field 'frameLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentFollow> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so this turns a repeated unbind into an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.start_follow = null;
      target.tabLayout = null;
      target.frameLayout = null;
    }
  }
}
