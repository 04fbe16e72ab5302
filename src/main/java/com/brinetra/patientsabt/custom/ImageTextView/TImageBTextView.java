/*
 * Compound view that inflates an image above or beside a line of text and styles both from
 * ImageTextView XML attributes. Only the two constructors taking an AttributeSet run init, so a
 * view built from code alone has null child views, and every setter needs init to have run first.
 * After setup, callers can swap the image through setImageResource, or register a pair of
 * check-state images with setCheckDrawable and switch between them with setChecked and setUnCheck.
 */
package com.brinetra.patientsabt.custom.ImageTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.patientsabt.R;

public class TImageBTextView extends LinearLayout {

    public ImageView mImgView;
    public TextView mTextView;
    private Drawable imageDrawable;
    private float imageWidth;
    private float imageHeight;
    private String text;
    private int textSize;
    private int textColor;
    private int orientation;

    /**
     * Index 0 holds the unchecked image id and index 1 the checked one; both stay 0 until
     * setCheckDrawable is called.
     */
    private int[] drawableRes = new int[2];

    public TImageBTextView(Context context) {
        super(context);
    }

    public TImageBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TImageBTextView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_top_image_bottom_text, this, true);
        mTextView = findViewById(R.id.textView);
        mImgView = findViewById(R.id.imageView);
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageTextView);
        imageDrawable = tArray.getDrawable(R.styleable.ImageTextView_image);
        text = tArray.getString(R.styleable.ImageTextView_text);
        // The default 24 is already in pixels, so it does not change with screen density.
        textSize = tArray.getDimensionPixelSize(R.styleable.ImageTextView_textSize, 24);
        textColor = tArray.getColor(R.styleable.ImageTextView_textColor, -10);
        // 0 lays the children out horizontally; any other value makes them vertical.
        orientation = tArray.getInt(R.styleable.ImageTextView_orientation, 0);
        imageWidth = tArray.getDimension(R.styleable.ImageTextView_imageWidth,
                getContext().getResources().getDimension(R.dimen.image_text_default_dimens));
        imageHeight = tArray.getDimension(R.styleable.ImageTextView_imageHeight,
                getContext().getResources().getDimension(R.dimen.image_text_default_dimens));
        // All attributes are read before recycle, since the TypedArray must not be used after it.
        tArray.recycle();
        // Sizes are cut to whole pixels, e.g. 48.7 becomes 48.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) imageWidth, (int) imageHeight, Gravity.CENTER);
        mImgView.setLayoutParams(params);
        if (this.imageDrawable != null && mImgView != null)
            mImgView.setImageDrawable(this.imageDrawable);
        mTextView.setText(text);
        // In pixels, so the value from getDimensionPixelSize is used without being scaled again.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // -10 marks that no text color was given
        if (textColor != -10)
            mTextView.setTextColor(textColor);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        if (orientation == 0) {
            setOrientation(LinearLayout.HORIZONTAL);
        } else {
            setOrientation(LinearLayout.VERTICAL);
        }

    }


    public void setImageResource(int drawableRes) {
        mImgView.setImageResource(drawableRes);
    }


    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    /**
     * Unlike init, this uses setTextSize's default unit of scaled pixels, so 14 here means 14sp,
     * not 14px.
     */
    public void setTextSize(float textsize) {
        mTextView.setTextSize(textsize);
    }

    public void setTextColor(int textColor) {
        mTextView.setTextColor(textColor);
    }

    public void setCheckDrawable(int unCheckRes, int checkRes) {
        drawableRes[0] = unCheckRes;
        drawableRes[1] = checkRes;
    }

    /**
     * Needs setCheckDrawable to have run first; otherwise the stored id is still 0.
     */
    public void setChecked() {
        setImageResource(drawableRes[1]);
    }

    public void setUnCheck() {
        setImageResource(drawableRes[0]);
    }
}
