package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for NiceSpinner: a text view showing the selected entry with a down arrow. A tap
 * lists the entries; picking one shows it and makes it the selected index. The first entry is
 * selected when the data is attached.
 */
public class NiceSpinner extends TextView {

    private List<?> items = new ArrayList<>();
    private int selectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(10, 0);
        path.lineTo(5, 6);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 10, 6));
        arrow.setIntrinsicWidth((int) (10 * density));
        arrow.setIntrinsicHeight((int) (6 * density));
        arrow.getPaint().setColor(getCurrentTextColor());
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        setCompoundDrawablePadding((int) (8 * density));
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        selectedIndex = 0;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (items.isEmpty()) {
            return true;
        }
        final CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // A tap opens a dialog of every entry with the selected one checked, and a pick notifies
        // no listener; NiceSpinner instead drops a popup list below the view and calls its item
        // listeners.
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        setText(labels[which]);
                        dialog.dismiss();
                    }
                })
                .show();
        return true;
    }
}
