/*
 * Shows the app's popups: SweetAlert progress, success and error dialogs, a date picker fragment,
 * and MaterialDialog confirm, message and single-choice list dialogs. The SweetAlert helpers run
 * checkContext first, and when the context cannot host a window they return null instead of
 * showing, so callers must null-check the result before dismissing it. The list dialog pairs a
 * ListView with MyArrayAdapter, whose selected index drives both the row highlight and the item
 * handed to IOnSelectedListener. Picked dates and list choices come back through the two callback
 * interfaces at the end.
 */
package com.brinetra.patientsabt.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.patientsabt.R;
import com.github.fenlaza.util.DateUtil;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class DialogUtils {
    /**
     * Non-cancelable progress popup: back presses and outside taps cannot close it, so the caller
     * must keep the returned dialog and dismiss it, allowing for null when checkContext rejects
     * the context.
     */
    public static SweetAlertDialog showDialog(Context c, String text) {
        SweetAlertDialog sweetAlertDialog = null;
        if (checkContext(c)) {
            sweetAlertDialog = new SweetAlertDialog(c, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText(text);
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
        }
        return sweetAlertDialog;
    }

    /**
     * Success popup built the same way as showDialog; it is also non-cancelable and is null when
     * checkContext fails.
     */
    public static SweetAlertDialog showDoneDialog(Context c, String text) {
        SweetAlertDialog sweetAlertDialog = null;
        if (checkContext(c)) {
            sweetAlertDialog = new SweetAlertDialog(c, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText(text);
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
        }
        return sweetAlertDialog;
    }

    /**
     * Error popup; like the others it cannot be closed by a back press and is null for an unusable
     * context.
     */
    public static SweetAlertDialog showErrorDialog(Context c, String text) {
        SweetAlertDialog sweetAlertDialog = null;
        if (checkContext(c)) {
            sweetAlertDialog = new SweetAlertDialog(c, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText(text);
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
        }
        return sweetAlertDialog;
    }

    /**
     * Same as the two-argument error popup, but listener is also called whenever the dialog is
     * dismissed.
     */
    public static SweetAlertDialog showErrorDialog(Context c, String text, DialogInterface.OnDismissListener listener) {
        SweetAlertDialog sweetAlertDialog = null;
        if (checkContext(c)) {
            sweetAlertDialog = new SweetAlertDialog(c, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText(text);
            sweetAlertDialog.setOnDismissListener(listener);
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
        }
        return sweetAlertDialog;
    }

    /**
     * Opens a date picker as a DialogFragment on fm. It is skipped only when c is an Activity that
     * is finishing, so a non-Activity context still shows it.
     */
    public static void showDateDialog(Context c, final IOnGetDateListener listener, FragmentManager fm) {
        if (!(c instanceof Activity)|| !((Activity) c).isFinishing()) {
            // The anonymous builder overrides the positive action so that the chosen date is
            // formatted with DateUtil.FORMAT_YMD_CN and passed to listener as a String before the
            // default handling runs.
            Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                    SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.FORMAT_YMD_CN);
                    String date = dialog.getFormattedDate(sdf);
                    listener.onGetDate(date);
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };
            // Fixed Chinese labels for the confirm and cancel buttons.
            builder.positiveAction("确定").negativeAction("取消");
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(fm, null);
        }
    }

    /**
     * Success popup that also calls listener on dismiss, for callers that carry on after the user
     * closes it.
     */
    public static SweetAlertDialog showDoneDialog(Context c, String text, DialogInterface.OnDismissListener listener) {
        SweetAlertDialog sweetAlertDialog = null;
        if (checkContext(c)) {
            sweetAlertDialog = new SweetAlertDialog(c, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText(text);
            sweetAlertDialog.setOnDismissListener(listener);
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
        }
        return sweetAlertDialog;
    }

    /**
     * Two-button dialog with no checkContext guard. The click listeners are installed as given,
     * and the dialog is returned so those listeners can close it.
     */
    public static MaterialDialog showConfirmDialog(Context c, String title, String msg, String btnPosi, String btnNega,
                                                   View.OnClickListener onclickCancel, View.OnClickListener onclickOK) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(c)
                .setTitle(title)
                .setMessage(msg);

        mMaterialDialog.setPositiveButton(btnPosi, onclickOK)
                .setNegativeButton(btnNega, onclickCancel);
        mMaterialDialog.show();
        return mMaterialDialog;
    }

    /**
     * One-button message dialog whose button only dismisses it; nothing is returned and no
     * callback is made.
     */
    public static void showDialog(Context c, String title, final String msg, String btnPosi) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(c)
                .setTitle(title)
                .setMessage(msg);

        mMaterialDialog.setPositiveButton(btnPosi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Single-choice list dialog. Tapping a row only records and highlights it. The okay button
     * passes list.get(selected) to onSelectedListener, if one is set, and then closes; the retry
     * button only closes. The adapter's index starts at 0, so pressing okay without tapping
     * reports the first item.
     */
    public static MaterialDialog showListDialog(Context c,
                                                String title, final List list, final String okay, String retry,
                                                final IOnSelectedListener onSelectedListener) {
        final MyArrayAdapter arrayAdapter = new MyArrayAdapter(
                c, android.R.layout.simple_list_item_1, list);
        ListView listView = new ListView(c);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        // 8dp of vertical padding in pixels, rounded: density 3.0 gives 8*3+0.5 = 24.5, which is
        // cast to 24.
        final float scale = c.getResources().getDisplayMetrics().density;
        int p = (int) (8 * scale + 0.5f);
        listView.setPadding(0, p, 0, p);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                arrayAdapter.selectItem(position);
                // Rebinds the visible rows so getView moves the highlight to the new position.
                arrayAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(arrayAdapter);

        final MaterialDialog alert = new MaterialDialog(c)
                .setTitle(title)
                .setContentView(listView);

        alert.setPositiveButton(okay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(list.get(arrayAdapter.getSelected()));
                }
                alert.dismiss();
            }
        }).setNegativeButton(retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
        return alert;
    }

    /**
     * Returns true only for a non-null context that can show a window. A finishing Activity gives
     * false, as does a destroyed one on API 17+, where isDestroyed exists; Application and Service
     * contexts also give false. Any other context passes.
     */
    public static boolean checkContext(Context c) {
        if (c == null) {
            return false;
        }
        if (c instanceof Activity) {
            if (((Activity) c).isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) c).isDestroyed())) {
                return false;
            }
        }
        if (c instanceof Application || c instanceof Service) {
            return false;
        }
        return true;
    }

    /**
     * ArrayAdapter that remembers one selected position and paints that row bg_color and every
     * other row white. selected defaults to 0 and is not range-checked.
     */
    public static class MyArrayAdapter<T> extends ArrayAdapter<T> {
        private int selected;

        public MyArrayAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Both branches set a colour because convertView may be a recycled row that still
            // carries the old highlight.
            if (selected == position) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color));
            } else {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }
            return view;
        }

        public void selectItem(int pos) {
            selected = pos;
        }

        public int getSelected() {
            return selected;
        }
    }

    /**
     * Receives the list dialog's chosen element.
     */
    public interface IOnSelectedListener<T> {
        void onSelected(T selected);
    }

    /**
     * Receives the picked date, already formatted as text.
     */
    public interface IOnGetDateListener {
        void onGetDate(String date);
    }
}
