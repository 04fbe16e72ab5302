package com.brinetra.patientsabt.widget.SmartTab.UtilsV4;

import android.content.Context;

import java.util.ArrayList;

/**
 * The pages of a pager, in order, with the Context used to resolve their titles.
 */
public abstract class PagerItems<T extends PagerItem> extends ArrayList<T> {

	private final Context context;

	protected PagerItems(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
