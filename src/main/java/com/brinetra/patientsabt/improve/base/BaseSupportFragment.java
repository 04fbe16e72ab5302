/*
 * Each time the fragment's view is created, the layout is inflated and handed to initWidget, then
 * initData runs, both before onCreateView returns. The progress, hide and error helpers match the
 * activity base, but pass getContext() to the dialogs and keep only the progress dialog in a
 * field.
 */
package com.brinetra.patientsabt.improve.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.patientsabt.utils.DialogUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * SupportFragment base: inflates getLayoutId(), then runs initWidget(root) and initData().
 */
public abstract class BaseSupportFragment extends SupportFragment {
    private SweetAlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned root itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        initWidget(root);
        // getView() is still null at this point, so subclasses must reach their views through root
        // in initWidget.
        initData();
        return root;
    }

    protected abstract int getLayoutId();

    /**
     * Finds and sets up the views of root; runs before initData.
     */
    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /**
     * 展示一个等待dialog. Not replaced while one is showing.
     */
    public void showProgressing(String content) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(getContext(), content);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no progress dialog was shown or it is already closed.
     */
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
}
