package com.brinetra.patientsabt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.main.App;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.Contacts;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: the stand-in server on a free port, which the app reaches through the JVM's proxy
 * settings; the app's static state put back between tests; waiting for the app's HTTP calls while the main
 * looper runs.
 */
public final class TestEnv {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static StandInServer server;

    /** The stand-in server with its seed state, and the app's statics as at a fresh start. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(new File("stubs/server/seed.json")).start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        } else {
            server.reset();
        }
        for (Field f : Constant.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && !f.getName().equals("LOGIN_FILE")) {
                f.set(null, "");
            }
        }
        Constant.project = null;
        App.users = null;
        Api.api = null;
        Api.BASE_URL = Contacts.PROJECT_BASE;
        return server;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads), or fails. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Lets the app's delayed tasks (DelayUtil, count-downs) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity this one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first view under root that shows exactly this text (a dialog's button, a list row). */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Logs the seed patient in through the login screen and gives the main screen it opens. */
    public static MainActivity login() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        click(login, R.id.submit);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** The main screen on its profile tab (我的), once the tab's rows are there. */
    public static MainActivity profileTab(MainActivity main) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        waitUntil(() -> main.findViewById(R.id.my_ll_pass) != null);
        return main;
    }

    /** Logs in and gives the screen that tapping a row of the profile tab starts. */
    public static <T extends Activity> T openFromProfile(int row, Class<T> type) throws Exception {
        MainActivity main = profileTab(login());
        click(main, row);
        return next(main, type);
    }
}
