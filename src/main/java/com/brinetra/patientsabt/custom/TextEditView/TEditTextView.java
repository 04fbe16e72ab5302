/*
 * Form row that inflates a label, a required-field marker and an edit box, then styles them from
 * TEditTextView XML attributes in init. Only the constructors with an AttributeSet call init, so
 * the child views are null for a view made from code alone. Callers fill or read the edit box
 * through setValue and getValueText.
 */
package com.brinetra.patientsabt.custom.TextEditView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.utils.ScreenUtils;

public class TEditTextView extends LinearLayout {

    public TextView labelView;//标签View
    public TextView mustView;//星号，控制是否显示
    public EditText valueView;//编辑框

    /**
     * These three fields keep the values read in init; setLabel, setValueHint and setInputType
     * change the views but not these fields.
     */
    public String labelString;//标签字符串
    public String hintString;//编辑框hint
    public int inputType;

    public TEditTextView(Context context) {
        super(context);
    }

    public TEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TEditTextView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.text_edittext_layout, this, true);
        labelView = findViewById(R.id.label);
        valueView = findViewById(R.id.value);
        mustView = findViewById(R.id.must);
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.TEditTextView);
        labelString = tArray.getString(R.styleable.TEditTextView_label);
        hintString = tArray.getString(R.styleable.TEditTextView_valueHint);
        // 0 is the default and means no type was given; the check below then keeps the layout's
        // own input type.
        inputType = tArray.getInt(R.styleable.TEditTextView_valueInputType, 0);
        boolean isMust = tArray.getBoolean(R.styleable.TEditTextView_must, false);
        // The defaults come from ScreenUtils.dip2px for 14 and 12 and are used as pixel sizes,
        // like the attribute values.
        int fontSize = tArray.getDimensionPixelSize(R.styleable.TEditTextView_labelSize, ScreenUtils.dip2px(getContext(), 14.0F));
        int color = tArray.getColor(R.styleable.TEditTextView_labelColor, getResources().getColor(R.color.black));
        int valueFontSize = tArray.getDimensionPixelSize(R.styleable.TEditTextView_valueSize, ScreenUtils.dip2px(getContext(), 12.0F));
        tArray.recycle();

        // GONE rather than INVISIBLE, so a row without the marker leaves no gap for it.
        if (isMust)
            mustView.setVisibility(View.VISIBLE);
        else
            mustView.setVisibility(View.GONE);
        // An empty or missing label or hint leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(labelString))
            setLabel(labelString);
        if (!TextUtils.isEmpty(hintString))
            setValueHint(hintString);
        if (inputType > 0)
            setInputType(inputType);
        // In pixels, matching getDimensionPixelSize, so the sizes are not scaled twice.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        labelView.setTextColor(color);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueFontSize);

    }

    /**
     * 设置标签
     */
    public void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * 设置输入框提示语
     */
    public void setValueHint(String hint) {
        valueView.setHint(hint);
    }

    /**
     * 设置输入类型
     *
     * @param inputType 输入类型
     */
    public void setInputType(int inputType) {
        valueView.setInputType(inputType);
    }

    /**
     * 返回输入框内容
     */
    public String getValueText() {
        return valueView.getText().toString();
    }

    public void setValue(String msg) {
        valueView.setText(msg);
    }

}
