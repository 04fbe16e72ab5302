package com.brinetra.patientsabt.improve.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Fragment host base: sets the layout, binds views, then runs initWidget and initData.
 */
public abstract class BaseSupportActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initWidget();
        initData();
    }

    protected abstract int getContentView();

    /**
     * Sets up the views; runs before initData.
     */
    protected void initWidget() {
    }

    /**
     * Loads the data; the views are bound by now.
     */
    protected void initData() {
    }
}
