/*
 * Base for plain Activities: onCreate sets the subclass's layout, binds views with ButterKnife and
 * then calls initAllMembersView. This order lets subclass set-up use the bound views. onResume
 * records the running class name in a static field shared by all subclasses. The dialog helpers
 * mirror those of BaseFragment but use the activity itself as the context.
 */
package com.brinetra.patientsabt.improve.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.patientsabt.utils.DialogUtils;

public abstract class NoAutoBaseActivity extends Activity {
    public SweetAlertDialog dialog;
    /**
     * Static, so it holds the most recently resumed subclass and is not cleared on pause or
     * destroy.
     */
    public static String foregroundClass;//当前栈顶Activity的类名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foregroundClass = this.getClass().getName();
    }

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract int getContentViewId();

    /**
     * 展示一个等待dialog.
     */
    public void showProgressing(String content) {
        try {
            // Only one progress dialog is kept, so calls made while it is showing leave its text
            // unchanged.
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
