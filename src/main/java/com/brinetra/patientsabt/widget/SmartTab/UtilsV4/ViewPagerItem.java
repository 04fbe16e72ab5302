/*
 * Describes a pager page built from a layout resource: the static factories create the item, and
 * initiate later inflates that layout to produce the page view.
 */
package com.brinetra.patientsabt.widget.SmartTab.UtilsV4;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerItem extends PagerItem {
	private final int resource;

	protected ViewPagerItem(CharSequence title, @DrawableRes int drawable,
			float width, @LayoutRes int resource) {
		super(title, width, drawable);
		this.resource = resource;
	}

	public static ViewPagerItem of(CharSequence title,
			@DrawableRes int drawable, @LayoutRes int resource) {
		// Delegates with DEFAULT_WIDTH, so an item built this way gets width 1.
		return of(title, drawable, DEFAULT_WIDTH, resource);
	}

	public static ViewPagerItem of(CharSequence title,
			@DrawableRes int drawable, float width, @LayoutRes int resource) {
		return new ViewPagerItem(title, drawable, width, resource);
	}

	public View initiate(LayoutInflater inflater, ViewGroup container) {
		// Passing false returns the inflated view unattached; the container only supplies layout
		// parameters, so the caller must add the view itself.
		return inflater.inflate(resource, container, false);
	}
}
