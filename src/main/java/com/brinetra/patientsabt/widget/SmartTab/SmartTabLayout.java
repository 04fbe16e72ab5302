package com.brinetra.patientsabt.widget.SmartTab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: the SmartTabLayout library view under the app's package name, with its
 * stl_* XML attributes.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
