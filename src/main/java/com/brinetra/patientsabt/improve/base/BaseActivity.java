/*
 * Subclasses get a bound layout and then a single init call; everything else is dialog helpers.
 * One progress dialog is kept in a field, so showProgressing and hideProgressDialog act on the
 * same instance, while error and done dialogs are shown and not kept. Each show call catches and
 * prints a RuntimeException, so a dialog that fails to appear never stops the caller.
 */
package com.brinetra.patientsabt.improve.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.patientsabt.utils.DialogUtils;

/**
 * AppCompat activity base: sets the layout, binds views, then calls initAllMembersView from
 * onCreate. Same helpers as NoAutoBaseActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The progress dialog shown last; hideProgressDialog can dismiss only this one.
     */
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding needs the content view to be set first, and initAllMembersView can then use the
        // bound fields.
        ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    /**
     * 展示一个等待dialog. Not replaced while one is showing.
     */
    public void showProgressing(String content) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(this, content);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The error dialog is not stored, so hideProgressDialog leaves it open.
     */
    public void showError(String content) {
        try {
            DialogUtils.showErrorDialog(this, content);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showError(String content, DialogInterface.OnDismissListener listener) {
        try {
            DialogUtils.showErrorDialog(this, content, listener);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showDoneDialog(String content, DialogInterface.OnDismissListener listener) {
        try {
            DialogUtils.showDoneDialog(this, content, listener);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
