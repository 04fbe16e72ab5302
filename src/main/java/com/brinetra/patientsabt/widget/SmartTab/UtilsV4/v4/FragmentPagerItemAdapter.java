/*
 * Serves a ViewPager from a FragmentPagerItems list: the position indexes the list for fragment,
 * title and width, and the count is the list's size.
 */
package com.brinetra.patientsabt.widget.SmartTab.UtilsV4.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter over FragmentPagerItems: one page per item, titled and sized by it.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
	private final FragmentPagerItems pages;

	public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
		// position; a position outside the list throws IndexOutOfBoundsException.
		return pages.get(position).instantiate();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}

	@Override
	public float getPageWidth(int position) {
		return pages.get(position).getWidth();
	}
}
