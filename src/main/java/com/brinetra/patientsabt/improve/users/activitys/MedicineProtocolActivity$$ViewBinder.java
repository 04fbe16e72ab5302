/*
 * Wires the protocol screen's views into a MedicineProtocolActivity and later clears them again.
 * bind looks up each required view by id, casts it into the matching target field, and puts a
 * debouncing click listener on the submit button that forwards clicks to target.submit. It returns
 * an InnerUnbinder that holds the target and the submit view. Calling unbind on that object nulls
 * every field and detaches the listener, and it may be called only once per bind.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

public class MedicineProtocolActivity$$ViewBinder<T extends MedicineProtocolActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.protocol_content, "field 'protocolContent'");
    target.protocolContent = finder.castView(view, R.id.protocol_content, "field 'protocolContent'");
    view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
    target.agree = finder.castView(view, R.id.agree, "field 'agree'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Kept so that unbind can still remove the click listener, because target.submit is cleared
    // there.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder, which bind calls before any view lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MedicineProtocolActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here instead of
      // touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.protocolContent = null;
      target.agree = null;
      submitView.setOnClickListener(null);
      target.submit = null;
      target.title = null;
      target.mWebView = null;
    }
  }
}
