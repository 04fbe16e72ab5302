/*
 * Builds a FragmentPagerItems collection through a fluent Creator: with(context) makes a Creator
 * that owns one new collection, each add call wraps its arguments in a FragmentPagerItem and
 * appends it, and create returns that same collection. Because create hands back the live instance
 * rather than a copy, add calls made on the Creator after create still change it.
 */
package com.brinetra.patientsabt.widget.SmartTab.UtilsV4.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.brinetra.patientsabt.widget.SmartTab.UtilsV4.PagerItems;

public class FragmentPagerItems extends
		PagerItems<FragmentPagerItem> {
	public FragmentPagerItems(Context context) {
		super(context);
	}

	public static Creator with(Context context) {
		return new Creator(context);
	}

	public static class Creator {
		private final FragmentPagerItems items;

		public Creator(Context context) {
			items = new FragmentPagerItems(context);
		}

		public Creator add(@StringRes int title, @DrawableRes int drawable,
				Fragment fragment) {
			// Title resource ids are turned into strings here with the collection's context, so
			// each title is resolved once when the item is added.
			return add(FragmentPagerItem.of(items.getContext().getString(title), drawable, fragment));
		}

		public Creator add(@StringRes int title, @DrawableRes int drawable,
				Fragment fragment, Bundle args) {
			return add(FragmentPagerItem.of(items.getContext().getString(title), drawable, fragment,
					args));
		}

		public Creator add(@StringRes int title, @DrawableRes int drawable,
				float width, Fragment fragment) {
			return add(FragmentPagerItem.of(items.getContext().getString(title), drawable, width,
					fragment));
		}

		public Creator add(@StringRes int title, @DrawableRes int drawable,
				float width, Fragment fragment, Bundle args) {
			return add(FragmentPagerItem.of(items.getContext().getString(title), drawable, width,
					fragment, args));
		}

		public Creator add(CharSequence title, @DrawableRes int drawable,
				Fragment fragment) {
			return add(FragmentPagerItem.of(title, drawable, fragment));
		}

		public Creator add(CharSequence title, @DrawableRes int drawable,
				Fragment fragment, Bundle args) {
			return add(FragmentPagerItem.of(title, drawable, fragment, args));
		}

		/**
		 * Every other add overload ends here; returning this lets calls chain.
		 */
		public Creator add(FragmentPagerItem item) {
			items.add(item);
			return this;
		}

		public FragmentPagerItems create() {
			return items;
		}
	}
}
