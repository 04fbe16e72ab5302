/*
 * Binds FragmentMessage's banner, refresh layout, message list, project spinner and project-name
 * text to views found under the source object, then hands back an Unbinder for those five fields.
 * bind does one required lookup and cast per field. The Unbinder holds the fragment until unbind,
 * which nulls each field and then drops its own reference.
 */
package com.brinetra.patientsabt.improve.messages.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.rey.material.widget.Spinner;

public class FragmentMessage$$ViewBinder<T extends FragmentMessage> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Unbinder is made before any lookup through the protected createUnbinder, so a subclass
    // can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_recommend_banner, "field 'homeRecommendBanner'");
    target.homeRecommendBanner = finder.castView(view, R.id.home_recommend_banner, "field 'homeRecommendBanner'");
    view = finder.findRequiredView(source, R.id.stack_info_springview, "field 'refreshLay'");
    target.refreshLay = finder.castView(view, R.id.stack_info_springview, "field 'refreshLay'");
    view = finder.findRequiredView(source, R.id.stack_info_list, "field 'msgList'");
    target.msgList = finder.castView(view, R.id.stack_info_list, "field 'msgList'");
    view = finder.findRequiredView(source, R.id.project_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.project_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.pro_name, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.pro_name, "field 'projectName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentMessage> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so a second call throws instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields cleared here must match those set in bind, or a view stays referenced after
     * unbind.
     */
    protected void unbind(T target) {
      target.homeRecommendBanner = null;
      target.refreshLay = null;
      target.msgList = null;
      target.spinner = null;
      target.projectName = null;
    }
  }
}
