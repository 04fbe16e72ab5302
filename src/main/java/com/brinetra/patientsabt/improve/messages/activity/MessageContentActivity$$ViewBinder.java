/*
 * Connects MessageContentActivity's title and msgTxt fields to views through ButterKnife's Finder,
 * and returns an Unbinder that later clears them. bind looks up each required id, casts it to the
 * field's type and assigns it. The Unbinder keeps the target only until its first unbind.
 */
package com.brinetra.patientsabt.improve.messages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleView;

public class MessageContentActivity$$ViewBinder<T extends MessageContentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.msg_title, "field 'title'");
    target.title = finder.castView(view, R.id.msg_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.msg_contents, "field 'msgTxt'");
    target.msgTxt = finder.castView(view, R.id.msg_contents, "field 'msgTxt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageContentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because target was nulled by the first, so each Unbinder
      // clears its fields once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.msgTxt = null;
    }
  }
}
