/*
 * Title bar like TwoStageTitleTextView but with an image button on the right, inflated from
 * navigation_layout_image and set up from the same TwoStageTitleView attributes. The back image
 * finishes the host Activity through onClick unless setOnClickLeftListener replaces it, and only
 * the constructors with an AttributeSet inflate the children.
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

/**
 * 
 * 带返回按钮/右侧menu按钮
 *
 */
public class TwoStageTitleView extends RelativeLayout implements
		View.OnClickListener {
	private TextView title;
	private ImageView rightView, back;
	private int leftResId, rightResId;
	private String titleText;

	public TwoStageTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public TwoStageTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TwoStageTitleView(Context context) {
		super(context);
	}

	/**
	 * 初始化
	 */
	private void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(
				R.layout.navigation_layout_image, this);
		title = findViewById(R.id.navigation_title);
		back = findViewById(R.id.back_btn);
		rightView = findViewById(R.id.right_view);
		// Resources.obtainAttributes reads only what is written on the XML tag, so values set
		// through a theme or style are ignored.
		TypedArray tArray = getResources().obtainAttributes(attrs,
				R.styleable.TwoStageTitleView);
		leftResId = tArray.getResourceId(R.styleable.TwoStageTitleView_leftSrc, 0);
		rightResId = tArray
				.getResourceId(R.styleable.TwoStageTitleView_rightSrc, 0);
		titleText = tArray.getString(R.styleable.TwoStageTitleView_titleText);
		tArray.recycle();
		// Ids of 0 mean the attribute was not set, so the layout's images stay as they are.
		if (leftResId > 0)
			back.setImageResource(leftResId);
		if (rightResId > 0)
			rightView.setImageResource(rightResId);
		if (!TextUtils.isEmpty(titleText))
			title.setText(titleText);

		setOnClickLeftListener(this);
	}

	/**
	 * 设置标题内容
	 */
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	/**
	 * 设置左侧资源
	 */
	public void setLeftSrc(int res) {
		back.setImageResource(res);
	}

	/**
	 * 设置右侧按钮资源
	 */
	public void setRightSrc(int res) {
		rightView.setImageResource(res);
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

	@Override
	public void onClick(View view) {
		Context context = getContext();
		// Finishes only when the view's context is an Activity itself; any other context makes the
		// click do nothing.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public View getRightView() {
		return rightView;
	}
}
