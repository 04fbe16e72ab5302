/*
 * Title bar with a back image, a centered title and a text button on the right, inflated from
 * navigation_layout and set up from XML attributes in init. The back image is wired to this view's
 * onClick, which finishes the host Activity, until setOnClickLeftListener is given another
 * listener. Only the constructors with an AttributeSet call init; the one-argument constructor
 * leaves the child views null.
 */
package com.brinetra.patientsabt.custom.backTitle;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetra.patientsabt.R;

public class TwoStageTitleTextView extends RelativeLayout implements
        View.OnClickListener {
    private TextView title, rightView;
    private ImageView back;
    private int leftResId;
    private String rightText;
    private String titleText;

    public TwoStageTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TwoStageTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TwoStageTitleTextView(Context context) {
        super(context);
    }

    /**
     * 初始化
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_layout,
                this);
        title = findViewById(R.id.navigation_title);
        back = findViewById(R.id.back_btn);
        rightView = findViewById(R.id.right_view);
        // This reuses the styleable of TwoStageTitleView; rightText is read only here.
        // obtainAttributes applies no theme or style.
        TypedArray tArray = getResources().obtainAttributes(attrs,
                R.styleable.TwoStageTitleView);
        leftResId = tArray.getResourceId(R.styleable.TwoStageTitleView_leftSrc, 0);
        rightText = tArray.getString(R.styleable.TwoStageTitleView_rightText);
        titleText = tArray
                .getString(R.styleable.TwoStageTitleView_titleText);
        tArray.recycle();
        // A resource id of 0 means the attribute was absent, so the layout's own image stays.
        if (leftResId > 0)
            back.setImageResource(leftResId);
        if (!TextUtils.isEmpty(rightText))
            rightView.setText(rightText);
        if (!TextUtils.isEmpty(titleText))
            title.setText(titleText);

        // Sets the default back behaviour; a listener set later replaces it, since a view keeps
        // one click listener.
        setOnClickLeftListener(this);
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String text) {
        // setTitle and setRightText overwrite any text taken from the attributes.
        title.setText(text);
    }

    /**
     * 设置左侧资源
     */
    public void setLeftSrc(int res) {
        back.setImageResource(res);
    }

    /**
     * 设置右侧文字
     */
    public void setRightText(String text) {
        rightView.setText(text);
    }

    /**
     * 设置左边点击事件
     */
    public void setOnClickLeftListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    /**
     * 设置右侧点击事件
     */
    public void setOnClickRightListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public View getRightView() {
        return rightView;
    }

    public View getMiddleView() {
        return title;
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        // If the view was inflated with a context that is not itself an Activity, such as a
        // wrapper, the click does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

}
