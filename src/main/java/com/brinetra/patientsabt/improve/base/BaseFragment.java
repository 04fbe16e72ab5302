/*
 * Base for support-library fragments that inflates the subclass's layout once, binds its views
 * with ButterKnife and then hands set-up to initAllMembersView. The inflated root is kept across
 * view recreations, so the same views and bindings are returned again. Dialog helpers go through
 * DialogUtils and keep the progress and confirm dialogs in fields, so later hide calls can dismiss
 * them.
 */
package com.brinetra.patientsabt.improve.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.patientsabt.utils.DialogUtils;

import me.drakeet.materialdialog.MaterialDialog;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;

    SweetAlertDialog dialog;
    protected Context context;
    MaterialDialog confirmDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {  // 缓存rootView，只在首次创建时初始化控件
            mRootView = inflater.inflate(getContentViewId(), container, false);
            ButterKnife.bind(this, mRootView);
            this.context = getActivity();
            // Runs after binding and after context is set, and only on the first onCreateView of
            // this instance. Subclass set-up is therefore not repeated when the view is recreated.
            initAllMembersView(savedInstanceState);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 展示一个等待dialog.
     */
    public void showProgressing(String content) {
        try {
            // A new progress dialog is created only when none is showing, so a second call while
            // one is up keeps the first message.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(getContext(), content);
            }
        } catch (RuntimeException e) {
            // Runtime errors while showing the dialog are printed, not thrown. The other helpers
            // do the same, except showConfirmDialog.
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
            DialogUtils.showErrorDialog(getContext(), content);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showError(String content, DialogInterface.OnDismissListener listener) {
        try {
            DialogUtils.showErrorDialog(getContext(), content, listener);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showDoneDialog(String content, DialogInterface.OnDismissListener listener) {
        try {
            DialogUtils.showDoneDialog(getContext(), content, listener);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String content) {
        try {
            DialogUtils.showDialog(getContext(), "提示", content, "确定");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示选择dialog
     */
    public void showConfirmDialog(String title, String message, String okay, String cancel, View.OnClickListener cancelClick, View.OnClickListener okayClick) {
        // Not wrapped in a try block. The dialog is stored so hideConfirmDialog can dismiss it,
        // and a second call replaces the stored reference.
        confirmDialog = DialogUtils.showConfirmDialog(getContext(), title,
                message, okay, cancel, cancelClick, okayClick);
    }

    public void hideConfirmDialog() {
        if (confirmDialog != null)
            confirmDialog.dismiss();
    }

    public abstract int getContentViewId();

    /**
     * 不要在OnCreate()方法中执行
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);
}
