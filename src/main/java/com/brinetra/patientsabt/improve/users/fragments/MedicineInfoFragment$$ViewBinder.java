/*
 * Looks up the fragment's two required ID card views by their layout ids and assigns them to its
 * aided and takeMedicine fields. It then returns an unbinder that clears those same two fields,
 * and that unbinder can be used only once.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;

public class MedicineInfoFragment$$ViewBinder<T extends MedicineInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.aided, "field 'aided'");
    target.aided = finder.castView(view, R.id.aided, "field 'aided'");
    view = finder.findRequiredView(source, R.id.take_medicine, "field 'takeMedicine'");
    target.takeMedicine = finder.castView(view, R.id.take_medicine, "field 'takeMedicine'");
    return unbinder;
  }

  /**
   * Subclasses may override this to supply their own unbinder, and bind returns whatever it gives.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MedicineInfoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is set to null after the first unbind, so a second call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.aided = null;
      target.takeMedicine = null;
    }
  }
}
