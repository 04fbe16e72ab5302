/*
 * Robolectric tests of the YRS project ("3") follow-up, driven through TestEnv helpers against a
 * StandInServer whose tables the tests read and change directly. setUp gives patient p1002 a
 * follow card in project 3, stages a photo and a video as files to pick, and logs in as that
 * patient; open() goes from the main screen into the start form. One test submits a complete form
 * and checks the stored record, one walks through each validation message in turn and then the
 * face-check failures, and one seeds a finished follow-up and checks its history rows. The h960dp
 * qualifier gives the screen a height of 960dp.
 */
package com.brinetra.patientsabt.improve.followUpYrs;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsFollowHistoryDetailsActivity;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsStartFollowActivity;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.users.activitys.FollowPatientSettingActivity;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The YRS project ("3"): starting a follow-up and its history details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class YrsFollowTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // The follow card for p1002 in project "3" makes the follow-up start form reachable for
        // this patient.
        TestEnv.followCard(server, "p1002", "3");
        // submitFollow later answers the face check with face_p1001.png; the video file is what
        // record() uses.
        TestEnv.pictures("face_p1001.png", "video_p1001.mp4");
        main = TestEnv.login("13800000002");
    }

    private YrsStartFollowActivity open() throws Exception {
        return TestEnv.startFollow(main, YrsStartFollowActivity.class, "赵磊");
    }

    @Test
    public void aYrsFollowUpIsStartedWithBothListsDated() throws Exception {
        YrsStartFollowActivity a = open();
        // The age comes from the server's patient record and is shown with the "岁" suffix.
        assertEquals("45岁", TestEnv.text(a, R.id.doctor_age));
        assertEquals("温馨提示：请上传近一个月内的胸片或CT报告单", TestEnv.text(a, R.id.tv_kindly_reminder));
        TestEnv.addPhoto(a, R.id.rv_ct_list, "拍照");
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        TestEnv.addPhoto(a, R.id.rv_ct_list_yrs, "拍照");
        TestEnv.datePhoto(a, R.id.rv_ct_list_yrs, 0);
        TestEnv.record(a);
        // The fragment tag tells submitFollow which form to drive; the picture is given as the
        // face-check photo.
        TestEnv.submitFollow(a, "YrsStartFollowFragment", "face_p1001.png");
        TestEnv.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JSONObject follow = server.find("follows", "patientId", "p1002");
        // type 1 and projectId "3" are what the server stored. The face check is saved separately,
        // with type "followup".
        assertEquals(1, follow.get("type"));
        assertEquals("3", follow.getString("projectId"));
        assertEquals("followup", server.find("faceAuths", "patientId", "p1002").getString("type"));
        // Both lists are checked the same way: one photo each, named "医学材料", with a set time and
        // an uploaded file.
        for (String list : new String[]{"medicalMaterialsList", "ctMaterialsList"}) {
            JSONObject photo = follow.getJSONArray(list).getJSONObject(0);
            assertEquals("医学材料", photo.getString("name"));
            // utcTodate turns the stored UTC time into a display date; a non-empty result shows
            // the check time was sent.
            assertFalse(TimeUtil.utcTodate(photo.getString("time")).isEmpty());
            // Each uploaded file is requested back from the store at UFileOptions.STORE plus its
            // url.
            TestEnv.call("GET", UFileOptions.STORE + photo.getString("url"), null);
        }
        TestEnv.call("GET", UFileOptions.STORE + follow.getJSONObject("checkVedio").getString("url"), null);
    }

    @Test
    public void theFormsRulesAndTheFaceCheckReplies() throws Exception {
        // Without the regular CT left out, the CT sheets are the list required.
        server.find("patients", "id", "p1002").getJSONObject("aid").getJSONObject("3").put("isCutBackCT", "0");
        YrsStartFollowActivity a = open();
        // Submitting reports one missing item at a time: the CT sheets, then their date, then the
        // medical material's date, then the video.
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("您本月需要上传CT报告单"));
        TestEnv.addPhoto(a, R.id.rv_ct_list_yrs, "拍照");
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("请上传CT报告检查时间"));
        TestEnv.datePhoto(a, R.id.rv_ct_list_yrs, 0);
        // A medical material photo added without a date brings its own date message before the
        // video is asked for.
        TestEnv.addPhoto(a, R.id.rv_ct_list, "拍照");
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("请上传医学材料报告检查时间"));
        TestEnv.datePhoto(a, R.id.rv_ct_list, 0);
        TestEnv.click(a, R.id.submit_follow);
        assertNotNull(TestEnv.sweet("请上传小视频"));
        TestEnv.record(a);

        // The face check answers with an error status, so nothing is submitted; the assertion at
        // the end confirms that.
        TestEnv.faceCheckAnsweredWithAnErrorStatus(server, a, "YrsStartFollowFragment", "p1002", "Bad Request");
        // Without a follow-up ID card the server can't compare: the app offers to set one.
        server.table("followSettings").clear();
        TestEnv.submitFollow(a, "YrsStartFollowFragment", "face_p1001.png");
        // The server answers asynchronously, so the test waits for the dialog's "去设置" button to
        // appear.
        TestEnv.waitUntil(() -> TestEnv.withText(TestEnv.dialogRoot(), "去设置") != null);
        TestEnv.clickText(TestEnv.dialogRoot(), "去设置");
        assertEquals(FollowPatientSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Neither failed attempt stored a follow record.
        assertNull(server.find("follows", "patientId", "p1002"));
    }

    @Test
    public void aHistoryRowShowsEveryAnswer() throws Exception {
        // Three answers are added to the patient's seeded medical details; the other rows checked
        // below come from the seed itself.
        JSONObject answers = server.find("medicalDetails", "patientId", "p1002").getJSONObject("detail")
                .fluentPut("imagingExamination", new JSONObject().fluentPut("title", "影像学检查").fluentPut("value", "胸部CT"))
                .fluentPut("sideEffect", new JSONObject().fluentPut("title", "不良反应").fluentPut("value", "皮疹"))
                .fluentPut("tumorStaging", new JSONObject().fluentPut("title", "肿瘤分期").fluentPut("value", "IV期"));
        // The list fields and checkVedio are JSON encoded as strings, and the answers are passed
        // as a string under bigJson in the second argument.
        TestEnv.finishedFollow("{\"type\":1,\"question\":\"1.今天星期几？ 3.你叫什么名字? \","
                + "\"coverUrl\":\"photo_p1001.png\",\"checkVedio\":\"{\\\"url\\\":\\\"video.mp4\\\"}\","
                + "\"medicalMaterialsList\":\"[{\\\"url\\\":\\\"photo_p1001.png\\\",\\\"time\\\":\\\"2026-12-01T00:00:00.000Z\\\"}]\","
                + "\"ctMaterialsList\":\"[{\\\"url\\\":\\\"banner_glw_1.png\\\",\\\"time\\\":\\\"2026-12-02T00:00:00.000Z\\\"}]\"}",
                new JSONObject().fluentPut("bigJson", answers.toJSONString()).toJSONString(), "{}", "{}", "{}");
        YrsFollowHistoryDetailsActivity d = TestEnv.openHistoryRow(main, YrsFollowHistoryDetailsActivity.class);

        assertEquals("否", TestEnv.row(d, "是否吸烟"));
        assertEquals("EGFR突变阳性", TestEnv.row(d, "基因检测"));
        assertEquals("腺癌", TestEnv.row(d, "病理类型"));
        assertEquals("2026-05-10", TestEnv.row(d, "针对局部晚期或转移性NSCLC进行的系统化疗"));
        assertEquals("胸部CT", TestEnv.row(d, "影像学检查"));
        assertEquals("IV期", TestEnv.row(d, "肿瘤分期"));
        assertEquals("1分", TestEnv.row(d, "体力状况(PS评分)"));
        assertEquals("疾病稳定(SD)", TestEnv.row(d, "治疗效果"));
        assertEquals("皮疹", TestEnv.row(d, "不良反应"));
        assertEquals("是", TestEnv.row(d, "是否继续治疗"));
        // The expected text goes through the same utcTodate conversion, so the check does not
        // depend on the time zone.
        assertEquals(TimeUtil.utcTodate("2026-06-01T00:00:00.000Z"), TestEnv.text(d, R.id.liver_suggest_time));
        assertEquals("1个月", TestEnv.text(d, R.id.liver_tests_time));
        assertEquals("合格", TestEnv.text(d, R.id.medical_state));
        assertEquals("合格", TestEnv.text(d, R.id.ct_state));
        assertEquals("合格", TestEnv.text(d, R.id.video_state));
        // The stored question text is shown unchanged, trailing space included.
        assertEquals("1.今天星期几？ 3.你叫什么名字? ", TestEnv.label(d.getWindow().getDecorView(), R.id.time));
    }
}
