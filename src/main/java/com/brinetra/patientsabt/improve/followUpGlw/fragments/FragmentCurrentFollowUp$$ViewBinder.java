/*
 * Binds the six view fields of FragmentCurrentFollowUp to views found by id, and clears them
 * again. bind looks up each required view through the Finder, casts it to the field's type and
 * stores it on the target. The returned InnerUnbinder keeps the target, so unbind can null the
 * same six fields. A binding can be undone only once: the target reference is cleared after the
 * first unbind, and a second call throws.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;

public class FragmentCurrentFollowUp$$ViewBinder<T extends FragmentCurrentFollowUp> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and through the protected createUnbinder a
    // subclass can supply its own field-clearing logic.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description string names the target field, so a missing view or a failed cast reports
    // which field could not be bound.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSRL'");
    target.mSRL = finder.castView(view, R.id.refresh_layout, "field 'mSRL'");
    view = finder.findRequiredView(source, R.id.stack_info_list, "field 'stateList'");
    target.stateList = finder.castView(view, R.id.stack_info_list, "field 'stateList'");
    view = finder.findRequiredView(source, R.id.current_changer_tips, "field 'changerTips'");
    target.changerTips = finder.castView(view, R.id.current_changer_tips, "field 'changerTips'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancleFollow'");
    target.cancleFollow = finder.castView(view, R.id.cancel, "field 'cancleFollow'");
    view = finder.findRequiredView(source, R.id.no_follow, "field 'no_follow'");
    target.no_follow = finder.castView(view, R.id.no_follow, "field 'no_follow'");
    view = finder.findRequiredView(source, R.id.have_follow, "field 'have_follow'");
    target.have_follow = finder.castView(view, R.id.have_follow, "field 'have_follow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentCurrentFollowUp> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, which makes this check reject a repeated
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns; a field added to bind must also be cleared
     * here, or the view stays referenced.
     */
    protected void unbind(T target) {
      target.mSRL = null;
      target.stateList = null;
      target.changerTips = null;
      target.cancleFollow = null;
      target.no_follow = null;
      target.have_follow = null;
    }
  }
}
