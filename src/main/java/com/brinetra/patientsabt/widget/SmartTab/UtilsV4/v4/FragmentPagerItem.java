/*
 * One pager page holding a Fragment the caller already built and optional arguments for it; every
 * factory fills in DEFAULT_WIDTH or null args and ends at the five-argument one, and
 * FragmentPagerItemAdapter.getItem calls instantiate when the pager needs the page.
 */
package com.brinetra.patientsabt.widget.SmartTab.UtilsV4.v4;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

import com.brinetra.patientsabt.widget.SmartTab.UtilsV4.PagerItem;

/**
 * A pager page backed by a ready-made Fragment instance.
 */
public class FragmentPagerItem extends PagerItem {
	private final Fragment fragment;
	private final Bundle args;

	protected FragmentPagerItem(CharSequence title, @DrawableRes int drawable,
			float width, Fragment fragment, Bundle args) {
		// PagerItem's constructor takes width before drawable, the reverse of this constructor's
		// parameter order.
		super(title, width, drawable);
		this.fragment = fragment;
		this.args = args;
	}

	public static FragmentPagerItem of(CharSequence title,
			@DrawableRes int drawable, Fragment fragment) {
		return of(title, drawable, DEFAULT_WIDTH, fragment);
	}

	public static FragmentPagerItem of(CharSequence title,
			@DrawableRes int drawable, Fragment fragment, Bundle args) {
		return of(title, drawable, DEFAULT_WIDTH, fragment, args);
	}

	public static FragmentPagerItem of(CharSequence title,
			@DrawableRes int drawable, float width, Fragment fragment) {
		return of(title, drawable, width, fragment, null);
	}

	public static FragmentPagerItem of(CharSequence title,
			@DrawableRes int drawable, float width, Fragment fragment, Bundle args) {
		return new FragmentPagerItem(title, drawable, width, fragment, args);
	}

	/**
	 * Returns the fragment. Args given to a factory replace its arguments; without them the
	 * fragment keeps its own.
	 */
	public Fragment instantiate() {
		if (args != null) {
			fragment.setArguments(args);
		}
		// No fragment is ever created here: each call returns the one stored instance, with args
		// applied again whenever they were given.
		return fragment;
	}
}
