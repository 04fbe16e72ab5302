/*
 * Wires MainActivity's view fields. bind looks up the fragment container and the bottom navigation
 * bar by resource id, casts each into the matching activity field and returns an unbinder that
 * holds the activity. Calling unbind clears both fields and drops that reference, so a second call
 * throws IllegalStateException.
 */
package com.brinetra.patientsabt.improve.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the string names the field in that error.
    view = finder.findRequiredView(source, R.id.fragment_lay, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragment_lay, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.bottom_navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.bottom_navigation_bar, "field 'navigationBar'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.frameLayout = null;
      target.navigationBar = null;
    }
  }
}
