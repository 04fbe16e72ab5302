/*
 * Immutable base holding the title, relative width and icon drawable resource that a pager tab
 * shows; subclasses supply these values through the protected constructor.
 */
package com.brinetra.patientsabt.widget.SmartTab.UtilsV4;

import android.support.annotation.DrawableRes;

public abstract class PagerItem {
	/**
	 * Width used by factories that take no width argument.
	 */
	protected static final float DEFAULT_WIDTH = 1;
	private final CharSequence title;
	private final float width;
	private final int iconDrawable;

	protected PagerItem(CharSequence title, float width,
			@DrawableRes int iconDrawable) {
		this.title = title;
		this.width = width;
		this.iconDrawable = iconDrawable;
	}

	public CharSequence getTitle() {
		return title;
	}

	public float getWidth() {
		return width;
	}

	public int getIconDrawable() {
		return iconDrawable;
	}
}
