/*
 * Tests starting a GLW follow-up: it opens StartFollowActivity for a patient, fills the form and
 * submits it through a face check. A test first adds and dates a medical-material photo and
 * records a video, then submits with a face image. It then checks either the server's tables and
 * stored files or the messages the form raises. Validation runs before the face check: a missing
 * check time or video stops the submit. After the face check, a wrong face or a missing follow-up
 * setting keeps the form open.
 */
package com.brinetra.patientsabt.improve.followUpGlw;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.followUpGlw.activities.StartFollowActivity;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.users.activitys.FollowPatientSettingActivity;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发起随访 for the GLW projects: StartFollowActivity with StartFollowFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class StartFollowTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Sets up the face image and video that the picks below draw on, before login opens any
        // screen.
        TestEnv.pictures("face_p1001.png", "video_p1001.mp4");
        main = TestEnv.login();
    }

    private StartFollowActivity open() throws Exception {
        // Opens the start screen for the patient row with this name, reached from the logged-in
        // main activity.
        return TestEnv.startFollow(main, StartFollowActivity.class, "李明");
    }

    /** The video tile opens the recorder with the questions; recording there gives the form the clip. */
    private static void record(StartFollowActivity a) throws Exception {
        // The recorder must receive the question text, and the play icon appears once the clip is
        // back in the form.
        assertFalse(TestEnv.record(a).getStringExtra("QUESTION_KEY").isEmpty());
        assertTrue(a.findViewById(R.id.player_icon).isShown());
    }

    @Test
    public void startingAFollowUp() throws Exception {
        StartFollowActivity a = open();
        assertEquals("40岁", TestEnv.text(a, R.id.doctor_age));
        // Opening the form raises this dialog at once, before anything is filled in.
        assertEquals("本次随访您需面见医生，如未按时面见本次随访将无法通过项目办审核", TestEnv.sweetTitle());
        assertTrue(a.findViewById(R.id.small_video_layout).isShown());
        TestEnv.addPhoto(a, R.id.rv_ct_list, "拍照");
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        // The add tile after the photo has no check-time row.
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_ct_list);
        TestEnv.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ct_check_time).getVisibility());
        record(a);
        // Submitting with the patient's own face image passes the face check, so the form finishes
        // and reports success.
        TestEnv.submitFollow(a, "YrsStartFollowFragment", "face_p1001.png");
        TestEnv.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The saved follow-up is found by its current status, and the face check is logged with
        // type followup.
        JSONObject follow = server.find("follows", "status", "current");
        assertEquals("followup", server.find("faceAuths", "patientId", "p1001").getString("type"));
        JSONObject photo = follow.getJSONArray("medicalMaterialsList").getJSONObject(0);
        assertEquals("医学材料", photo.getString("name"));
        // Each uploaded key is fetched back from the store; the video must match the picked file
        // byte for byte.
        TestEnv.call("GET", UFileOptions.STORE + photo.getString("url"), null);
        byte[] video = new OkHttpClient().newCall(new Request.Builder()
                .url(UFileOptions.STORE + follow.getJSONObject("checkVedio").getString("url")).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File("stubs/pictures/video_p1001.mp4").toPath()), video);
        TestEnv.call("GET", UFileOptions.STORE + follow.getString("coverUrl"), null);
        assertFalse(follow.getString("question").isEmpty());
        // The follow-up tab shows it at once.
        TestEnv.waitUntil(() -> TestEnv.withText(main.getWindow().getDecorView(), "等待医生审核随访材料") != null);
    }

    @Test
    public void theChecksBeforeAndAfterTheFaceCheck() throws Exception {
        StartFollowActivity a = open();
        TestEnv.addPhoto(a, R.id.rv_ct_list, "拍照");
        TestEnv.click(a, R.id.submit_follow);
        // The photo's check time is checked before the video, so each fix uncovers the next
        // message.
        assertEquals("请上传医学材料报告检查时间", TestEnv.sweetTitle());
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        TestEnv.click(a, R.id.submit_follow);
        assertEquals("请上传小视频", TestEnv.sweetTitle());

        record(a);
        // A face image other than the patient's fails the check and shows a toast.
        TestEnv.submitFollow(a, "YrsStartFollowFragment", "face_other.png");
        TestEnv.waitUntil(() -> "安全验证未通过".equals(ShadowToast.getTextOfLatestToast()));
        // Without a follow-up ID card the server can't compare: the app offers to set one.
        server.table("followSettings").clear();
        TestEnv.submitFollow(a, "YrsStartFollowFragment", "face_p1001.png");
        TestEnv.waitUntil(() -> TestEnv.withText(TestEnv.dialogRoot(), "去设置") != null);
        TestEnv.clickText(TestEnv.dialogRoot(), "去设置");
        assertEquals(FollowPatientSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Choosing to go to the settings creates no follow-up and leaves the form open.
        assertNull(server.find("follows", "status", "current"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFaceCheckAnsweredWithAnErrorStatus() throws Exception {
        StartFollowActivity a = open();
        TestEnv.addPhoto(a, R.id.rv_ct_list, "拍照");
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        record(a);
        // Runs the shared check for a face-check reply with status 400, for this fragment and
        // patient.
        TestEnv.faceCheckAnsweredWithAnErrorStatus(server, a, "YrsStartFollowFragment", "p1001", "status:400");
    }
}
