/*
 * Binds the sixteen annotated view fields of the medicine-point change fragment by looking up each
 * layout id in the inflated source and casting it to the field's type. It returns an unbinder that
 * later nulls the same fields. bind must run after the layout is inflated. The returned
 * InnerUnbinder keeps the target until its single allowed unbind call.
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

/**
 * Generic over the fragment type, so the same binder also serves subclasses that inherit these
 * fields.
 */
public class FragmentChangeMedPoision$$ViewBinder<T extends FragmentChangeMedPoision> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the overridable factory before any lookup, so a subclass can return
    // an extended unbinder that also clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is passed to both lookup and cast, so a missing id or a view of
    // the wrong type produces an error that names the field. Each later pair repeats this pattern
    // for one field.
    view = finder.findRequiredView(source, R.id.changer_title, "field 'title'");
    target.title = finder.castView(view, R.id.changer_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.changer_select1_title, "field 'select1'");
    target.select1 = finder.castView(view, R.id.changer_select1_title, "field 'select1'");
    view = finder.findRequiredView(source, R.id.changer_select2_title, "field 'select2'");
    target.select2 = finder.castView(view, R.id.changer_select2_title, "field 'select2'");
    view = finder.findRequiredView(source, R.id.changer_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.changer_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.changer_content, "field 'changerContent'");
    target.changerContent = finder.castView(view, R.id.changer_content, "field 'changerContent'");
    view = finder.findRequiredView(source, R.id.changer_select1_content, "field 'selectPoint'");
    target.selectPoint = finder.castView(view, R.id.changer_select1_content, "field 'selectPoint'");
    view = finder.findRequiredView(source, R.id.changer_select1_layout, "field 'selectPointLay'");
    target.selectPointLay = finder.castView(view, R.id.changer_select1_layout, "field 'selectPointLay'");
    view = finder.findRequiredView(source, R.id.changer_select2_content, "field 'selectReason'");
    target.selectReason = finder.castView(view, R.id.changer_select2_content, "field 'selectReason'");
    view = finder.findRequiredView(source, R.id.changer_select2_layout, "field 'selectReasonLay'");
    target.selectReasonLay = finder.castView(view, R.id.changer_select2_layout, "field 'selectReasonLay'");
    view = finder.findRequiredView(source, R.id.changer_select1_btn, "field 'apply'");
    target.apply = finder.castView(view, R.id.changer_select1_btn, "field 'apply'");
    view = finder.findRequiredView(source, R.id.changer_sure_btn, "field 'makesure'");
    target.makesure = finder.castView(view, R.id.changer_sure_btn, "field 'makesure'");
    view = finder.findRequiredView(source, R.id.changer_common_layout, "field 'pointLayout'");
    target.pointLayout = finder.castView(view, R.id.changer_common_layout, "field 'pointLayout'");
    view = finder.findRequiredView(source, R.id.changer_timeline_layout, "field 'pointTimeLineLayout'");
    target.pointTimeLineLayout = finder.castView(view, R.id.changer_timeline_layout, "field 'pointTimeLineLayout'");
    view = finder.findRequiredView(source, R.id.refresh_point_layout, "field 'refreshLay'");
    target.refreshLay = finder.castView(view, R.id.refresh_point_layout, "field 'refreshLay'");
    view = finder.findRequiredView(source, R.id.changer_timeline, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.changer_timeline, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.root_lay, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_lay, "field 'rootLayout'");
    // Only reached when all sixteen lookups succeed; a failed lookup throws, so no unbinder is
    // returned for a partly bound target.
    return unbinder;
  }

  /**
   * Hook for subclasses; the base version just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentChangeMedPoision> implements Unbinder {
    /**
     * Not final because unbind clears it, which marks the bindings as released.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target drops the unbinder's reference to the fragment after its fields are
      // nulled.
      target = null;
    }

    /**
     * Must null the same set of fields that bind assigns; adding a field to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.title = null;
      target.select1 = null;
      target.select2 = null;
      target.tips = null;
      target.changerContent = null;
      target.selectPoint = null;
      target.selectPointLay = null;
      target.selectReason = null;
      target.selectReasonLay = null;
      target.apply = null;
      target.makesure = null;
      target.pointLayout = null;
      target.pointTimeLineLayout = null;
      target.refreshLay = null;
      target.recyclerView = null;
      target.rootLayout = null;
    }
  }
}
