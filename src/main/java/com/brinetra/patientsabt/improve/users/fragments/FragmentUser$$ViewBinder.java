/*
 * Binds FragmentUser's twenty-one view fields to views from its layout and clears them again. bind
 * looks up each id in the source, casts the view found to the field's declared type and stores it
 * in the fragment. It then returns an unbinder that holds the fragment, whose unbind sets every
 * one of those fields back to null and may run only once.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.rey.material.widget.Button;

public class FragmentUser$$ViewBinder<T extends FragmentUser> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made through the overridable createUnbinder before any lookup, so a subclass
    // binder can return its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Each pair first requires the view by id, and a missing
    // id stops the bind with the quoted field name in its message. It then casts the view, for
    // example img_my_head to CircleImageView, the tv_ ids to TextView and the my_ll_ ids to
    // LinearLayout.
    View view;
    view = finder.findRequiredView(source, R.id.img_my_head, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.img_my_head, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'userName'");
    target.userName = finder.castView(view, R.id.tv_nickname, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'userNum'");
    target.userNum = finder.castView(view, R.id.tv_number, "field 'userNum'");
    // next_ly is cast to TextView because that is the declared type of nextLy in FragmentUser.
    view = finder.findRequiredView(source, R.id.next_ly, "field 'nextLy'");
    target.nextLy = finder.castView(view, R.id.next_ly, "field 'nextLy'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'userProject'");
    target.userProject = finder.castView(view, R.id.tv_project, "field 'userProject'");
    view = finder.findRequiredView(source, R.id.state_doctor_tv, "field 'userState'");
    target.userState = finder.castView(view, R.id.state_doctor_tv, "field 'userState'");
    view = finder.findRequiredView(source, R.id.disease_kind_tv, "field 'diseaseKind'");
    target.diseaseKind = finder.castView(view, R.id.disease_kind_tv, "field 'diseaseKind'");
    view = finder.findRequiredView(source, R.id.tv_my_online, "field 'onlineDays'");
    target.onlineDays = finder.castView(view, R.id.tv_my_online, "field 'onlineDays'");
    view = finder.findRequiredView(source, R.id.tv_my_drug_time, "field 'drugTimes'");
    target.drugTimes = finder.castView(view, R.id.tv_my_drug_time, "field 'drugTimes'");
    view = finder.findRequiredView(source, R.id.tv_my_followup, "field 'follolwTimes'");
    target.follolwTimes = finder.castView(view, R.id.tv_my_followup, "field 'follolwTimes'");
    view = finder.findRequiredView(source, R.id.my_ll_follow, "field 'followSetting'");
    target.followSetting = finder.castView(view, R.id.my_ll_follow, "field 'followSetting'");
    view = finder.findRequiredView(source, R.id.my_ll_medicine, "field 'medSetting'");
    target.medSetting = finder.castView(view, R.id.my_ll_medicine, "field 'medSetting'");
    view = finder.findRequiredView(source, R.id.my_ll_med_point, "field 'medPoint'");
    target.medPoint = finder.castView(view, R.id.my_ll_med_point, "field 'medPoint'");
    view = finder.findRequiredView(source, R.id.my_ll_rules, "field 'rules'");
    target.rules = finder.castView(view, R.id.my_ll_rules, "field 'rules'");
    view = finder.findRequiredView(source, R.id.my_ll_doctor, "field 'myDoctor'");
    target.myDoctor = finder.castView(view, R.id.my_ll_doctor, "field 'myDoctor'");
    view = finder.findRequiredView(source, R.id.my_ll_check, "field 'checkRegisterDoctor'");
    target.checkRegisterDoctor = finder.castView(view, R.id.my_ll_check, "field 'checkRegisterDoctor'");
    view = finder.findRequiredView(source, R.id.my_ll_look, "field 'lookMed'");
    target.lookMed = finder.castView(view, R.id.my_ll_look, "field 'lookMed'");
    view = finder.findRequiredView(source, R.id.my_ll_contact_me, "field 'contact'");
    target.contact = finder.castView(view, R.id.my_ll_contact_me, "field 'contact'");
    view = finder.findRequiredView(source, R.id.my_ll_problem, "field 'problem'");
    target.problem = finder.castView(view, R.id.my_ll_problem, "field 'problem'");
    view = finder.findRequiredView(source, R.id.my_ll_pass, "field 'notifyPwd'");
    target.notifyPwd = finder.castView(view, R.id.my_ll_pass, "field 'notifyPwd'");
    // btn_exit is cast to the material-library Button, the type that exit is declared with.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'exit'");
    target.exit = finder.castView(view, R.id.btn_exit, "field 'exit'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the fragment only until unbind runs, so the fragment's views can be
   * released after that.
   */
  protected static class InnerUnbinder<T extends FragmentUser> implements Unbinder {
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

    /**
     * Nulls all 21 fields that bind set, in the same order; an override can clear more.
     */
    protected void unbind(T target) {
      target.userImage = null;
      target.userName = null;
      target.userNum = null;
      target.nextLy = null;
      target.userProject = null;
      target.userState = null;
      target.diseaseKind = null;
      target.onlineDays = null;
      target.drugTimes = null;
      target.follolwTimes = null;
      target.followSetting = null;
      target.medSetting = null;
      target.medPoint = null;
      target.rules = null;
      target.myDoctor = null;
      target.checkRegisterDoctor = null;
      target.lookMed = null;
      target.contact = null;
      target.problem = null;
      target.notifyPwd = null;
      target.exit = null;
    }
  }
}
