/*
 * Looks up each view of GlwLookMedicineActivity's layout by id through the Finder, casts it to the
 * field's declared type and stores it on the activity, then returns an unbinder that can later
 * null those same eight fields. bind must run before the activity touches any bound view, and the
 * returned unbinder clears the fields exactly once.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;

public class GlwLookMedicineActivity$$ViewBinder<T extends GlwLookMedicineActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and returned at the end; it keeps a reference to the target until
    // unbind is called.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView fetches the view by id, then castView converts
    // it to the field's type; the quoted field name only labels the error raised when the id is
    // absent or the type does not match.
    view = finder.findRequiredView(source, R.id.medical_photo_iv, "field 'imageView'");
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that specifies all view fields bound by ButterKnife.
   */
  protected static class InnerUnbinder<T extends GlwLookMedicineActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the eight fields set in bind, so a field added to bind must also be nulled
     * here.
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
    }
  }
}
