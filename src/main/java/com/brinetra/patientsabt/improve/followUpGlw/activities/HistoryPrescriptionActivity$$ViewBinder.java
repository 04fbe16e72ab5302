/*
 * Binds HistoryPrescriptionActivity's banner, title bar and empty-state text to its layout and
 * clears them on unbind. This binder registers no click listeners, so the unbinder keeps only the
 * target and nulls the three fields.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleView;

public class HistoryPrescriptionActivity$$ViewBinder<T extends HistoryPrescriptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws with the quoted field name if the id is missing from the layout, so the
    // banner, toolbar and no_text must all be present.
    view = finder.findRequiredView(source, R.id.banner, "field 'topView'");
    target.topView = finder.<ConvenientBanner>castView(view, R.id.banner, "field 'topView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'title_view'");
    target.title_view = finder.<TwoStageTitleView>castView(view, R.id.toolbar, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.no_text, "field 'no_text'");
    target.no_text = finder.<TextView>castView(view, R.id.no_text, "field 'no_text'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryPrescriptionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: the target is cleared after the first call, so later calls
      // throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topView = null;
      target.title_view = null;
      target.no_text = null;
    }
  }
}
