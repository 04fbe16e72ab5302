package com.brinetra.patientsabt;

import com.brinetra.patientsabt.custom.smallVideo.activity.SmallVideoRecordActivity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.baoyz.actionsheet.ActionSheet;
import android.support.design.widget.TabLayout;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.main.App;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.Contacts;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import standin.StandInServer;

import static org.junit.Assert.assertNull;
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

    /**
     * RxJava reads the API level from android.os.Build as the JVM's own class loader finds it, outside Robolectric's
     * sandbox, where its static initialiser fails; every Rx scheduler would then fail to load. Registered in
     * robolectric.properties (with instrumentedPackages), this gives Rx the sandbox's API level instead.
     */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class ShadowPlatformDependent {
        @Implementation
        protected static int resolveAndroidApiVersion() {
            return android.os.Build.VERSION.SDK_INT;
        }
    }

    /** The stand-in server with its seed state, and the app's statics as at a fresh start. */
    public static StandInServer server() throws Exception {
        drain();
        if (server == null) {
            server = new StandInServer(new File("stubs/server/seed.json")).start(0);
        } else {
            server.reset();
        }
        // Test classes run in another Robolectric sandbox (another graphics mode) have their own server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        for (Field f : Constant.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && !f.getName().equals("LOGIN_FILE")) {
                f.set(null, "");
            }
        }
        System.clearProperty("stubs.pictures");
        // Screens of earlier tests are never destroyed: a new bus forgets them.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Constant.project = null;
        App.users = null;
        Api.api = null;
        Api.BASE_URL = Contacts.PROJECT_BASE;
        return server;
    }

    /**
     * Lets the app's REST calls in flight end and their answers arrive: before a test's statics go (an earlier
     * test's late answers would find them reset), or before a test changes server state under a screen's request.
     */
    public static void drain() throws Exception {
        if (Api.api == null) {
            return;
        }
        Field retrofit = Proxy.getInvocationHandler(Api.api.service).getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(Proxy.getInvocationHandler(Api.api.service)))
                .callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            // The earlier test's screens, which are gone.
        }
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

    /**
     * Sends a request to the stand-in server (a path of the app's server, or a full URL) with the logged-in
     * patient's session headers and a JSON body when json is not null, and gives the answer's text; fails on an
     * error status. For a state change the app itself doesn't make (the project office's work) and for checks.
     */
    public static String call(String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url(path.startsWith("http") ? path : Api.BASE_URL + path)
                .header("token", Constant.token).header("projectId", Constant.projectId)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        okhttp3.Response response = new OkHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new AssertionError(method + " " + path + ": " + response.code());
        }
        return response.body().string();
    }

    /**
     * The result the liveness screen gives (RESULT_OK data) when it detects this picture of stubs/pictures; the
     * licence check keeps the screen itself from opening.
     */
    public static Intent liveness(String face) throws JSONException {
        String path = new File("stubs/pictures", face).getAbsolutePath();
        JSONObject result = new JSONObject().put("result", "验证成功").put("resultcode", R.string.verify_success)
                .put("delta", face).put("image_best", path).put("imgs", new JSONArray().put(path));
        return new Intent().putExtra("result", result.toString());
    }

    /** Adds a photo to a picture grid (picture_layout cells, the last one adds) with 打开相册 or 拍照. */
    public static void addPhoto(FragmentActivity a, int gridId, String how) throws InterruptedException {
        RecyclerView grid = (RecyclerView) a.findViewById(gridId);
        int count = grid.getAdapter().getItemCount();
        cell(grid, count - 1).findViewById(R.id.picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActionSheet sheet = (ActionSheet) a.getSupportFragmentManager().findFragmentByTag("actionSheet");
        clickText(sheet.getDialog().getWindow().getDecorView(), how);
        waitUntil(() -> grid.getAdapter().getItemCount() > count);
    }

    /** Dates the photo at this position of a picture grid with the date picker's default, today. */
    public static void datePhoto(FragmentActivity a, int gridId, int position) throws InterruptedException {
        cell((RecyclerView) a.findViewById(gridId), position).findViewById(R.id.check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(dialogRoot(), "确定");
    }

    private static View cell(RecyclerView grid, int position) throws InterruptedException {
        waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Makes a new folder with these files of stubs/pictures the folder the picture stand-ins read. */
    public static File pictures(String... names) throws IOException {
        File dir = Files.createTempDirectory("pictures").toFile();
        for (String name : names) {
            Files.copy(new File("stubs/pictures", name).toPath(), new File(dir, name).toPath());
        }
        System.setProperty("stubs.pictures", dir.getAbsolutePath());
        return dir;
    }

    /**
     * Gives the patient a follow-up ID card in the project (the seed has one for p1001 in project 1 only): the
     * face check compares the liveness picture with its portrait.
     */
    public static void followCard(StandInServer server, String patientId, String projectId) {
        server.table("followSettings").add(new com.alibaba.fastjson.JSONObject().fluentPut("id", StandInServer.newId())
                .fluentPut("patientId", patientId).fluentPut("projectId", projectId).fluentPut("idcardicon", "portrait_p1001.png"));
    }

    /** The showing SweetAlertDialog (progress, done or error) with this title, or null. */
    public static SweetAlertDialog sweet(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && d.isShowing() && title.equals(((SweetAlertDialog) d).getTitleText())) {
                return (SweetAlertDialog) d;
            }
        }
        return null;
    }

    /** The title of the latest dialog when it is a showing SweetAlertDialog, else null. */
    public static String sweetTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing() ? ((SweetAlertDialog) d).getTitleText() : null;
    }

    /** The latest dialog's window, or null when no dialog has been shown. */
    public static View dialogRoot() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first view of this type at or under root, or null. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The value shown beside a title on a look-medicine screen or a history row's details, once it is there. */
    public static String row(Activity a, String title) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        waitUntil(() -> withText(root, title) != null);
        return ((TextView) ((View) withText(root, title).getParent()).findViewById(R.id.look_medicine_content)).getText().toString();
    }

    /** The value a LabelTextView shows. */
    public static String label(View root, int id) {
        return ((TextView) ((ViewGroup) root.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** The text a screen's TextView shows, or null when the screen has no such view now. */
    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * Taps a follow-up form's video button and, on the recorder screen it opens, 开始 and then 暂停: the screen posts
     * the clip and its cover to the form and closes. Gives the recorder's intent.
     */
    public static Intent record(Activity form) throws InterruptedException {
        click(form, R.id.video_btn);
        SmallVideoRecordActivity recorder = next(form, SmallVideoRecordActivity.class);
        click(recorder, R.id.record_controller);
        click(recorder, R.id.record_controller);
        waitUntil(recorder::isFinishing);
        return recorder.getIntent();
    }

    /** 提交随访, confirmed; the licence refuses the liveness screen, so the test gives its result for this face. */
    public static void submitFollow(FragmentActivity form, String fragmentTag, String face) throws Exception {
        click(form, R.id.submit_follow);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> sweet("授权失败") != null);
        sweet("授权失败").dismiss();
        form.getSupportFragmentManager().findFragmentByTag(fragmentTag).onActivityResult(101, Activity.RESULT_OK, liveness(face));
    }

    /**
     * The start form's face check answered with an error status (the patient is gone from the server for it): the
     * form's toast for it shows, and the comparing dialog closes.
     */
    public static void faceCheckAnsweredWithAnErrorStatus(StandInServer server, FragmentActivity form, String fragmentTag,
                                                          String patientId, String toast) throws Exception {
        Object patient = server.find("patients", "id", patientId);
        server.table("patients").remove(patient);
        submitFollow(form, fragmentTag, "face_p1001.png");
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sweet("正在对比是否是本人..."));
        server.table("patients").add(patient);
    }

    /**
     * A follow-up submitted with this body and taken by the project office through these steps (the bodies of its
     * advance calls; none: four plain steps, to the end). Gives its id.
     */
    public static String finishedFollow(String body, String... steps) throws IOException {
        String id = com.alibaba.fastjson.JSON.parseObject(call("POST", "follow/cpapFollowup/submit", body)).getString("id");
        for (String step : steps.length > 0 ? steps : new String[]{"{}", "{}", "{}", "{}"}) {
            call("POST", "standin/follows/" + id + "/advance", step);
        }
        return id;
    }

    /** Opens the follow-up tab's history sub-tab and its first row, and gives the details screen it starts. */
    public static <T extends Activity> T openHistoryRow(MainActivity main, Class<T> details) throws InterruptedException {
        followTab(main, 1);
        waitUntil(() -> main.findViewById(R.id.history_info_list) != null
                && ((RecyclerView) main.findViewById(R.id.history_info_list)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) main.findViewById(R.id.history_info_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(main, details);
    }

    /** Opens the main screen's follow-up tab and, on its pager, the given sub-tab. */
    public static void followTab(MainActivity main, int subTab) throws InterruptedException {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitUntil(() -> main.findViewById(R.id.stack_tab) != null);
        ((TabLayout) main.findViewById(R.id.stack_tab)).getTabAt(subTab).select();
    }

    /** Presses 发起随访 on the follow-up tab and gives the form it opens, once it shows this doctor. */
    public static <T extends Activity> T startFollow(MainActivity main, Class<T> form, String doctor) throws InterruptedException {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitUntil(() -> main.findViewById(R.id.start_follow) != null && main.findViewById(R.id.start_follow).isShown());
        click(main, R.id.start_follow);
        T a = next(main, form);
        waitUntil(() -> doctor.equals(text(a, R.id.doctor_name)));
        return a;
    }

    /** Logs the seed patient in through the login screen and gives the main screen it opens. */
    public static MainActivity login() throws Exception {
        return login(PHONE);
    }

    /** Logs the seed patient with this phone in (its first project is the current one). */
    public static MainActivity login(String phone) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.account)).setText(phone);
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
