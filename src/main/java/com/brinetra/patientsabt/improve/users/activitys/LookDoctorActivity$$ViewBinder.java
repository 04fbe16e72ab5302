/*
 * Binds the doctor list, search EditText and title bar of LookDoctorActivity to its fields by
 * resource id, and forwards each text change in the EditText to the activity's onEditTextChange.
 * bind builds its InnerUnbinder through createUnbinder, so a subclass can supply its own unbinder.
 * The unbinder holds the target together with the EditText and its watcher. Calling unbind
 * detaches the watcher and nulls the bound fields, and it may run only once.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleView;

public class LookDoctorActivity$$ViewBinder<T extends LookDoctorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error, so a layout change that drops an id shows up here during binding.
    view = finder.findRequiredView(source, R.id.look_doctor_listView, "field 'look_doctor_listView'");
    target.look_doctor_listView = finder.castView(view, R.id.look_doctor_listView, "field 'look_doctor_listView'");
    view = finder.findRequiredView(source, R.id.edit, "field 'editText' and method 'onEditTextChange'");
    target.editText = finder.castView(view, R.id.edit, "field 'editText'");
    // Kept here so that unbind can still reach the EditText and its watcher after the target's fields
    // are cleared.
    unbinder.editView = view;
    // Of the three callbacks, only onTextChanged passes anything to the activity, so the activity
    // reloads on every edit and not once after it.
    unbinder.editViewTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int count, int after) {
        target.onEditTextChange(s, start, count, after);
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.editViewTextWatcher);
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LookDoctorActivity> implements Unbinder {
    private T target;

    View editView;

    TextWatcher editViewTextWatcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind throws instead
      // of touching a destroyed activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The watcher is removed through the stored editView rather than target.editText, which the
     * next line nulls. This split lets a subclass unbinder extend the cleanup.
     */
    protected void unbind(T target) {
      target.look_doctor_listView = null;
      ((TextView) editView).removeTextChangedListener(editViewTextWatcher);
      target.editText = null;
      target.toolbar = null;
    }
  }
}
