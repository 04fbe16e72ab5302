package me.yokeyword.fragmentation;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Replacement for Fragmentation's SupportActivity: an AppCompatActivity that can load a root
 * SupportFragment into a container.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Replaces whatever the container holds with the fragment, tagged with its class name, and
     * puts the change on the back stack when asked.
     */
    public void replaceLoadRootFragment(@IdRes int containerId, SupportFragment toFragment, boolean addToBackStack) {
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }
}
