/*
 * Contract for an animation that supplies the animators to run on a given view.
 */
package com.brinetra.patientsabt.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {

	Animator[] getAnimators(View view);

}
