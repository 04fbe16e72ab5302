/*
 * Tests of the update check MainActivity runs on start. The server's "version" record decides
 * whether an AlertDialog offers an update; a forced update's negative button "关闭" finishes the
 * activity. Pressing the positive button binds DownloadServices. update() then binds a second
 * client whose callback collects the reports: progress, the downloaded File, or an error String.
 * setUp switches on real bound services and tearDown clears the property again.
 */
package com.brinetra.patientsabt.improve.main;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        app = RuntimeEnvironment.getApplication();
        // Bound services run for real (onCreate, onBind), as on a device.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    private JSONObject version(String name, String isforced, String downloadurl) {
        // The server's version record is changed in place, so the next main() sees it when
        // MainActivity checks for updates.
        return server.db.getJSONObject("version").fluentPut("name", name).fluentPut("isforced", isforced)
                .fluentPut("downloadurl", downloadurl);
    }

    private static AlertDialog updateDialog() {
        // getShownDialogs also keeps dialogs already dismissed, so only one still showing counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Starts the main screen and waits until its first tab has loaded (the version check answers first). */
    private static MainActivity main() throws InterruptedException {
        MainActivity main = TestEnv.start(MainActivity.class, new Intent());
        RecyclerView messages = (RecyclerView) main.findViewById(R.id.stack_info_list);
        TestEnv.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Clicks 立即更新 and, once the app has bound the download service, binds as a second client that collects
     * what the download reports (its callback, set after the app's).
     */
    private List<Object> update(AlertDialog dialog) {
        // The bound-connection count is taken before the click; the loop runs main-looper tasks
        // one at a time until the app adds its binding. If the app never binds, the loop does not
        // end.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (shadowOf(app).getBoundServiceConnections().size() == bound) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        List<Object> results = new ArrayList<>();
        app.bindService(new Intent(app, DownloadServices.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadServices.DownloadBinder) service).addCallback(results::add);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The list fills asynchronously as the download reports.
        return results;
    }

    @Test
    public void aNewerVersionIsDownloadedAndTheInstallerOpens() throws Exception {
        TestEnv.login();
        main();
        // The seed names the app's own version: no dialog.
        assertNull(updateDialog());

        // The text shown in the dialog sits under message.message in the version record.
        version("1.2.0", "0", "http://portal.example/download/patientsabt-1.2.0.apk")
                .getJSONObject("message").put("message", "新增客服功能");
        main();
        TestEnv.waitUntil(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertEquals("新增客服功能", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        List<Object> reports = update(dialog);
        // A File as the last report marks a finished download.
        TestEnv.waitUntil(() -> !reports.isEmpty() && reports.get(reports.size() - 1) instanceof File);
        // A progress value of 100 was reported along the way.
        assertTrue(reports.contains(100));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = (File) reports.get(reports.size() - 1);
        // The installer intent points at the downloaded file.
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // The file holds exactly the body the server returned for the download URL.
        assertEquals("patientsabt 1.2.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void onlyANewerVersionIsOfferedAndAFailedDownloadInstallsNothing() throws Exception {
        TestEnv.login();
        // Older, though its digits joined (1010) exceed the app's (110).
        version("1.0.10", "0", "http://portal.example/download/patientsabt-1.0.10.apk");
        main();
        assertNull(updateDialog());

        // Forced, with a package the server does not have.
        version("1.2", "1", "http://portal.example/apk/patientsabt-1.2.apk");
        MainActivity main = main();
        TestEnv.waitUntil(() -> updateDialog() != null);
        // A forced update shows "关闭" where the optional one showed "以后再说".
        assertEquals("关闭", updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        List<Object> reports = update(updateDialog());
        TestEnv.waitUntil(() -> !reports.isEmpty() && reports.get(reports.size() - 1) instanceof String);
        // The failure report is a String naming the HTTP status.
        assertTrue(((String) reports.get(reports.size() - 1)).startsWith("下载失败: HTTP 404"));
        // After a failed download no installer is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // 关闭 leaves the app.
        main = main();
        TestEnv.waitUntil(() -> updateDialog() != null);
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.idleFor(100);
        // "关闭" finishes the main screen.
        assertTrue(main.isFinishing());
    }
}
