package com.megvii.liveness;

import android.app.Activity;

/**
 * Stand-in for the Megvii liveness screen. The app opens it only once the liveness licence is
 * taken, which the stand-in licence managers never allow (see com.megvii.licensemanager.Manager),
 * so it is never opened and holds nothing.
 */
public class LivenessActivity extends Activity {
}
