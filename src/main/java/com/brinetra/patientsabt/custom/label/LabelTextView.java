package com.brinetra.patientsabt.custom.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.patientsabt.R;

/**
 * A row with a fixed label (XML attribute {@code label}) followed by a value set in code.
 */
public class LabelTextView extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        valueView = new TextView(context);
        labelView.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
        addView(labelView);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        labelView.setText(tArray.getString(R.styleable.LabelTextView_label));
        tArray.recycle();
    }

    /**
     * Keeps spans, e.g. a coloured part of the text.
     */
    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
