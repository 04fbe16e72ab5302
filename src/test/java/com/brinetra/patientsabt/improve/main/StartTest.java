/*
 * Tests of starting the app through SplashActivity. On a first start the guide opens and then
 * login; on a later start the splash waits and then opens login. When ISOPEN is set after a login,
 * the splash signs in again and reaches MainActivity with a new token. Without the phone-state
 * permission it goes to login instead.
 */
package com.brinetra.patientsabt.improve.main;

import android.content.Intent;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.login.LoginActivity;

import org.junit.Before;
import standin.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenLogin() {
        SplashActivity splash = TestEnv.start(SplashActivity.class, new Intent());
        // The splash shows the app's version name.
        assertEquals("1.1.0", ((TextView) splash.findViewById(R.id.version_name)).getText().toString());
        GuideActivity guide = TestEnv.next(splash, GuideActivity.class);
        TestEnv.click(guide, R.id.guide_start);
        TestEnv.next(guide, LoginActivity.class);

        SplashActivity again = TestEnv.start(SplashActivity.class, new Intent());
        // On a second start the guide is not shown and nothing starts at once; login follows after
        // about 2000 ms of idling.
        assertNull(shadowOf(again).peekNextStartedActivity());
        TestEnv.idleFor(2000);
        TestEnv.next(again, LoginActivity.class);
    }

    @Test
    public void aLaterStartLogsInWithWhatWasSaved() throws Exception {
        ((App) org.robolectric.RuntimeEnvironment.getApplication()).getSharedPreferences().edit()
                .putBoolean("ISOPEN", true).commit();
        TestEnv.login();
        String firstToken = server.find("patients", "telephone", TestEnv.PHONE).getString("token");

        SplashActivity splash = TestEnv.start(SplashActivity.class, new Intent());
        TestEnv.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        TestEnv.next(splash, MainActivity.class);
        String token = server.find("patients", "telephone", TestEnv.PHONE).getString("token");
        assertEquals(token, com.brinetra.patientsabt.common.Constant.token);
        // A token different from the first login's shows that the splash made a new login request.
        org.junit.Assert.assertNotEquals(firstToken, token);
    }

    @Test
    public void aLaterStartWithoutThePhoneStatePermissionGoesToLogin() throws Exception {
        App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences().edit().putBoolean("ISOPEN", true).commit();
        TestEnv.login();
        // The phone-state permission is no longer granted (Robolectric grants the app each one its package lists).
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Removing READ_PHONE_STATE from the requested permissions takes away the grant for this
        // run.
        info.requestedPermissions = java.util.Arrays.stream(info.requestedPermissions)
                .filter(p -> !android.Manifest.permission.READ_PHONE_STATE.equals(p)).toArray(String[]::new);

        SplashActivity splash = TestEnv.start(SplashActivity.class, new Intent());
        TestEnv.idleFor(2000);
        TestEnv.next(splash, LoginActivity.class);
    }
}
