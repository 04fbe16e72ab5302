/*
 * Drives the DJM project's follow-up tab and its start form in Robolectric, against the server
 * from TestEnv. Before login, the server is seeded with a follow card for patient p1003 on project
 * 5. Helpers open the tab, open the form from start_follow, date a photo through the date dialog,
 * and submit. Submitting dismisses the refused liveness licence and then hands the form fragment a
 * liveness result for a chosen face image. One test fills every field and checks the record the
 * server stores and the files it serves back. The other test checks the date limits and the two
 * face-check refusals, after which no record exists.
 */
package com.brinetra.patientsabt.improve.followUpDjm;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.custom.smallVideo.activity.SmallVideoRecordActivity;
import com.brinetra.patientsabt.improve.followUpDjm.activity.DjmStartFollowActivity;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Switch;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.List;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The DJM project's follow-up tab (FragmentFollowDjm) and its start form (DjmStartFollowActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class DjmFollowTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Seeded before TestEnv.login, so the card is already on the server when the session
        // begins.
        TestEnv.followCard(server, "p1003", "5");
        // Sets the stubs.pictures property to the same folder that supplies the cover and face
        // images used below.
        System.setProperty("stubs.pictures", "stubs/server/files");
        main = TestEnv.login("13800000003");
    }

    private ViewPager openTab() throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        TestEnv.idleFor(0);
        // Both the pager and its adapter must be present, because the tests read page counts and
        // titles from the adapter.
        TestEnv.waitUntil(() -> main.findViewById(R.id.viewpager) != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        return (ViewPager) main.findViewById(R.id.viewpager);
    }

    private DjmStartFollowActivity openForm() throws Exception {
        openTab();
        TestEnv.click(main, R.id.start_follow);
        // The form is the next activity that main started after the click.
        return TestEnv.next(main, DjmStartFollowActivity.class);
    }

    private static Fragment form(DjmStartFollowActivity a) {
        // The form's state and its onActivityResult live in the fragment inside djm_container, so
        // submit delivers the liveness result there and not to the activity.
        return a.getSupportFragmentManager().findFragmentById(R.id.djm_container);
    }

    /** Dates a picture of a list with this day, in the date dialog its check time opens. */
    private static void date(DjmStartFollowActivity a, int list, int position, Calendar day) throws Exception {
        RecyclerView grid = (RecyclerView) a.findViewById(list);
        // A view holder exists only after the grid has laid that position out; before then
        // findViewHolderForAdapterPosition returns null and the click below would fail.
        TestEnv.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check).performClick();
        TestEnv.idleFor(0);
        // The last fragment in the manager is taken as the date dialog that the check click just
        // opened.
        List<Fragment> shown = a.getSupportFragmentManager().getFragments();
        DatePickerDialog d = (DatePickerDialog) ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
        // The picker takes day, month, year in that order, with the month zero-based as Calendar
        // gives it; for example, 3 March is passed as 3, 2, year.
        d.date(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        TestEnv.clickText(d.getWindow().getDecorView(), "确定");
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Counts back from today: the tests show 80 and 20 days are accepted, while 100 days (CT)
        // and 40 days (liver report) bring up warnings.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** 提交: the licence refuses the liveness screen, so the test gives its result for this face. */
    private static void submit(DjmStartFollowActivity a, String face) throws Exception {
        TestEnv.click(a, R.id.submit_djm_follow);
        // Submitting first reaches the licence's 授权失败 dialog, which must be dismissed before a
        // result can be handed back.
        TestEnv.waitUntil(() -> TestEnv.sweet("授权失败") != null);
        TestEnv.sweet("授权失败").dismiss();
        // 101 is the request code the form fragment receives for the liveness result; the face
        // file decides the comparison, with face_p1001 passing and face_other failing.
        form(a).onActivityResult(101, Activity.RESULT_OK, TestEnv.liveness(face));
    }

    @Test
    public void aDjmFollowUpIsStartedFromItsTabAndReachesTheServer() throws Exception {
        assertEquals(3, openTab().getAdapter().getCount());
        // Back to the tab later: its pages show again.
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        ViewPager pager = openTab();
        assertEquals("变更领药点", pager.getAdapter().getPageTitle(2).toString().trim());
        TestEnv.waitUntil(() -> TestEnv.withText(pager, "慈善总会项目办审核") != null);
        SwipeRefreshLayoutFinal refresh = (SwipeRefreshLayoutFinal) main.findViewById(R.id.djm_cur_refresh_layout);
        refresh.autoRefresh();
        // Asserting right after autoRefresh checks that the refresh has already finished by the
        // time the call returns.
        assertFalse(refresh.isRefreshing());

        TestEnv.click(main, R.id.start_follow);
        DjmStartFollowActivity a = TestEnv.next(main, DjmStartFollowActivity.class);
        // The CT photo comes from 拍照 and the liver photo from 打开相册, so both picture sources are
        // exercised.
        TestEnv.addPhoto(a, R.id.djm_ct_list, "拍照");
        date(a, R.id.djm_ct_list, 0, daysAgo(80));
        TestEnv.addPhoto(a, R.id.djm_liv_list, "打开相册");
        date(a, R.id.djm_liv_list, 0, daysAgo(20));
        ((Switch) a.findViewById(R.id.isHepatectomy)).setChecked(true);
        // The switch_state label follows the switch, showing 是 when it is on.
        assertEquals("是", ((TextView) a.findViewById(R.id.switch_state)).getText().toString());

        TestEnv.click(a, R.id.video_btn);
        Intent recorder = shadowOf(a).getNextStartedActivity();
        // QUESTION_KEY must hold two numbered questions separated by a space, for example "1.a
        // 2.b".
        assertTrue(recorder.getStringExtra("QUESTION_KEY").matches("\\d\\..+ \\d\\..+"));
        File video = File.createTempFile("video", ".mp4");
        // 2048 zero bytes, which the server must return at the same length when the video is
        // fetched back.
        Files.write(video.toPath(), new byte[2048]);
        File cover = File.createTempFile("cover", ".png");
        Files.copy(new File("stubs/server/files/photo_p1001.png").toPath(), cover.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The form receives the recorded video and its cover through this EventBus MediaFile post,
        // in place of a result from the recorder.
        EventBus.getDefault().post(new SmallVideoRecordActivity.MediaFile(video, cover));

        submit(a, "face_p1001.png");
        TestEnv.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The release build's upload client writes none of the liveness upload (patient id, photo) to the log.
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());
        JSONObject follow = server.find("follows", "patientId", "p1003");
        assertEquals("5", follow.getString("projectId"));
        // The switch that was turned on is stored as "1".
        assertEquals("1", follow.getString("isHepatectomy"));
        assertEquals(recorder.getStringExtra("QUESTION_KEY"), follow.getString("question"));
        JSONObject ct = follow.getJSONArray("ctMaterialsList").getJSONObject(0);
        assertEquals("CT报告单", ct.getString("name"));
        assertFalse(ct.getString("time").isEmpty());
        // Fetching each stored url from UFileOptions.STORE checks that the upload really reached
        // the store.
        TestEnv.call("GET", UFileOptions.STORE + ct.getString("url"), null);
        JSONObject liver = follow.getJSONArray("medicalMaterialsList").getJSONObject(0);
        assertEquals("肝功能化验单", liver.getString("name"));
        TestEnv.call("GET", UFileOptions.STORE + liver.getString("url"), null);
        assertEquals(2048, TestEnv.call("GET", UFileOptions.STORE + follow.getJSONObject("checkVedio").getString("url"), null).length());
        TestEnv.call("GET", UFileOptions.STORE + follow.getString("coverUrl"), null);
    }

    @Test
    public void checkDatesAndTheFaceCheckRefuse() throws Exception {
        DjmStartFollowActivity a = openForm();
        TestEnv.addPhoto(a, R.id.djm_ct_list, "拍照");
        // 100 days back is beyond the three-month limit for a CT report, so the form warns.
        date(a, R.id.djm_ct_list, 0, daysAgo(100));
        assertNotNull(TestEnv.sweet("请提交近三个月内ct报告"));
        TestEnv.sweet("请提交近三个月内ct报告").dismiss();
        TestEnv.addPhoto(a, R.id.djm_liv_list, "拍照");
        // 40 days back is beyond the one-month limit for the liver report.
        date(a, R.id.djm_liv_list, 0, daysAgo(40));
        assertNotNull(TestEnv.sweet("请提交近一个月内的化验单"));
        TestEnv.sweet("请提交近一个月内的化验单").dismiss();

        // A face that does not match the patient is rejected with 验证未通过.
        submit(a, "face_other.png");
        TestEnv.waitUntil(() -> TestEnv.sweet("验证未通过") != null);
        TestEnv.sweet("验证未通过").dismiss();
        // Without a follow-up ID card the server can't compare.
        server.table("followSettings").clear();
        submit(a, "face_p1001.png");
        TestEnv.waitUntil(() -> TestEnv.sweet("您尚未设置随访身份证，请先设置") != null);
        // Neither refusal creates a follows record or closes the form.
        assertNull(server.find("follows", "patientId", "p1003"));
        assertFalse(a.isFinishing());
    }
}
