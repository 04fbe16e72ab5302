package com.brinetra.patientsabt.improve.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the main tabs. Subclasses inflate and bind their view in onCreateView; initLazyView
 * runs once that view is first visible (again for each new view).
 */
public abstract class BaseLazyMainFragment extends SupportFragment {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazyView(savedInstanceState);
    }

    /**
     * Wires the views and loads the data.
     */
    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);
}
