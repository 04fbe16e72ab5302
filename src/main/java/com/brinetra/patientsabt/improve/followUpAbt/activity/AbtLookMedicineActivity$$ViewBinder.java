/*
 * Connects the annotated view fields of AbtLookMedicineActivity to views in its layout and later
 * releases them. bind finds each of thirteen resource ids in source, casts the view to the field's
 * declared type and assigns it. It then returns an InnerUnbinder that holds the activity, and that
 * unbinder's unbind sets the same thirteen fields back to null.
 */
package com.brinetra.patientsabt.improve.followUpAbt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;

public class AbtLookMedicineActivity$$ViewBinder<T extends AbtLookMedicineActivity> implements ViewBinder<T> {
  /**
   * Lookups run in declaration order. findRequiredView throws instead of returning null, so bind
   * stops at the first id missing from source. The quoted description is used only to name the
   * field in that error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.medical_photo_iv, "field 'imageView'");
    // castView converts the found View to the field's type, so an id that points at a different
    // widget class fails here instead of at first use.
    target.imageView = finder.castView(view, R.id.medical_photo_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.medical_name_tv, "field 'name'");
    target.name = finder.castView(view, R.id.medical_name_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.serial_number_tv, "field 'num'");
    target.num = finder.castView(view, R.id.serial_number_tv, "field 'num'");
    view = finder.findRequiredView(source, R.id.medical_project_tv, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.medical_project_tv, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.medical_age_tv, "field 'age'");
    target.age = finder.castView(view, R.id.medical_age_tv, "field 'age'");
    view = finder.findRequiredView(source, R.id.media_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.media_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.media_address, "field 'address'");
    target.address = finder.castView(view, R.id.media_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.look_medicine_rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.look_medicine_rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.look_medicine_tnm, "field 'look_medicine_tnm'");
    target.look_medicine_tnm = finder.castView(view, R.id.look_medicine_tnm, "field 'look_medicine_tnm'");
    view = finder.findRequiredView(source, R.id.look_medicine_ct, "field 'look_medicine_ct'");
    target.look_medicine_ct = finder.castView(view, R.id.look_medicine_ct, "field 'look_medicine_ct'");
    view = finder.findRequiredView(source, R.id.look_medicine_RECIST, "field 'look_medicine_RECIST'");
    target.look_medicine_RECIST = finder.castView(view, R.id.look_medicine_RECIST, "field 'look_medicine_RECIST'");
    view = finder.findRequiredView(source, R.id.tnm_ll, "field 'tnm_ll'");
    target.tnm_ll = finder.castView(view, R.id.tnm_ll, "field 'tnm_ll'");
    view = finder.findRequiredView(source, R.id.ct_ll, "field 'ct_ll'");
    target.ct_ll = finder.castView(view, R.id.ct_ll, "field 'ct_ll'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity so that unbind knows which object's fields to clear. The reference is
   * dropped after the first unbind.
   */
  protected static class InnerUnbinder<T extends AbtLookMedicineActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each bind allows exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields that bind assigned. A field set in bind but not cleared here
     * would keep its view reachable after unbind.
     */
    protected void unbind(T target) {
      target.imageView = null;
      target.name = null;
      target.num = null;
      target.projectName = null;
      target.age = null;
      target.phone = null;
      target.address = null;
      target.rv = null;
      target.look_medicine_tnm = null;
      target.look_medicine_ct = null;
      target.look_medicine_RECIST = null;
      target.tnm_ll = null;
      target.ct_ll = null;
    }
  }
}
