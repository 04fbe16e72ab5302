/*
 * Binds the view with id R.id.toolbar into an AbtStartFollowActivity's toolbar field and returns
 * an unbinder that clears the field later. findRequiredView looks the view up in the given source,
 * and castView converts it to the field's type, with the field name used in any error. The
 * unbinder holds the target only until unbind, then drops it.
 */
package com.brinetra.patientsabt.improve.followUpAbt.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;

public class AbtStartFollowActivity$$ViewBinder<T extends AbtStartFollowActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AbtStartFollowActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call finds target already null and throws, so each unbinder clears
            // its bindings only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.toolbar = null;
        }
    }
}
