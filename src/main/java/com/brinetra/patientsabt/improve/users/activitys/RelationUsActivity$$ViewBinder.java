/*
 * Connects RelationUsActivity's annotated members to its layout. bind looks up the version text
 * view and the email view, keeps the email view in an unbinder, and routes the email view's clicks
 * to onClickEmail through a debouncing listener. The unbinder it returns clears both links and can
 * be used only once.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class RelationUsActivity$$ViewBinder<T extends RelationUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted description names
    // the member in that error.
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.company_email, "method 'onClickEmail'");
    unbinder.emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmail(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the email view so that unbind can undo exactly what bind set up.
   */
  protected static class InnerUnbinder<T extends RelationUsActivity> implements Unbinder {
    private T target;

    View emailView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.versionName = null;

      emailView.setOnClickListener(null);
    }
  }
}
