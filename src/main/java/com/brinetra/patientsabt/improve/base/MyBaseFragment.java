/*
 * Extends the Fragmentation library's SupportFragment with a log tag constant and a protected root
 * view field for subclasses.
 */
package com.brinetra.patientsabt.improve.base;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class MyBaseFragment extends SupportFragment {
    private static final String TAG = "Fragmentation";
    protected View mRoot;
}
