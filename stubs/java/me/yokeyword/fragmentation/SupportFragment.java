package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Replacement for Fragmentation's SupportFragment: a support Fragment that keeps its host as
 * {@code _mActivity} and calls {@link #onLazyInitView} once per created view, the first time that
 * view is visible.
 */
public class SupportFragment extends Fragment {
    /**
     * The host activity, set in onAttach. The host must be a SupportActivity.
     */
    protected SupportActivity _mActivity;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (SupportActivity) activity;
    }

    /**
     * Runs after onCreateView. A fragment added by a plain transaction is visible here; a ViewPager
     * page that is not the current one has a false user-visible hint and waits for it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        lazyInitIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInitIfVisible();
    }

    /**
     * A new view made after this one (the fragment replaced and added again) gets its own lazy
     * init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    private void lazyInitIfVisible() {
        if (!mLazyInitDone && getView() != null && getUserVisibleHint() && !isHidden()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }

    /**
     * Called once the view exists and the fragment is first visible to the user.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}
