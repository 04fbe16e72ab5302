/*
 * Opens four screens from the profile tab under Robolectric and checks what each shows against the
 * records of the server object from TestEnv.server(). Most tests open a screen with
 * TestEnv.openFromProfile. One logs in, clicks on the main screen and builds the started activity
 * itself so it controls the lifecycle. The first check on each screen goes through
 * TestEnv.waitUntil, and later fields are asserted directly once it passes. Some tests change the
 * server's records mid-test and start the screen again to reach its failure path.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的医生, 查看理赔 (rules statistics), 联系我们 and 常见问题, each opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * Kept from setUp so a test can edit the records a screen reads, as the doctor test does by
     * removing doctorId.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    @Test
    public void myDoctorShowsTheDoctorOfTheProject() throws Exception {
        MyDoctorActivity screen = TestEnv.openFromProfile(R.id.my_ll_doctor, MyDoctorActivity.class);
        // The name is awaited first; the hospital, surgery and age fields are read directly once
        // it appears.
        TestEnv.waitUntil(() -> TestEnv.text(screen, R.id.doctor_name_tv).equals("李明"));
        assertEquals("北京协和医院", TestEnv.text(screen, R.id.doctor_hospital));
        assertEquals("血液科", TestEnv.text(screen, R.id.doctor_surgery_tv));
        assertEquals("40岁", TestEnv.text(screen, R.id.doctor_age_tv));

        // Without a doctor on record the screen says so.
        server.find("patients", "id", "p1001").getJSONObject("aid").getJSONObject("1").remove("doctorId");
        // Starting again with an empty Intent reads the record after doctorId was removed from
        // project "1" in patient p1001's aid map, which leads to the title awaited next.
        TestEnv.start(MyDoctorActivity.class, new Intent());
        TestEnv.waitUntil(() -> "查看我的医生失败请重试".equals(TestEnv.sweetTitle()));
    }

    @Test
    public void rulesStatisticsListsTheViolations() throws Exception {
        RulesStatisticsActivity screen = TestEnv.openFromProfile(R.id.my_ll_rules, RulesStatisticsActivity.class);
        TestEnv.waitUntil(() -> TestEnv.text(screen, R.id.rules_number_tv).equals("2次"));
        assertEquals("王丽", TestEnv.text(screen, R.id.rules_name_tv));
        assertEquals("46岁", TestEnv.text(screen, R.id.rules_age_tv));
        ListView list = (ListView) screen.findViewById(R.id.rules_statistics_listView);
        // Two adapter rows match the "2次" count awaited above.
        assertEquals(2, list.getAdapter().getCount());
        // The row is found by its text, not by index, so the check does not depend on row order.
        TestEnv.waitUntil(() -> TestEnv.withText(list, "超过建议领药时间未领药") != null);
    }

    @Test
    public void rulesStatisticsLeftBeforeTheAnswer() throws Exception {
        MainActivity main = TestEnv.profileTab(TestEnv.login());
        TestEnv.click(main, R.id.my_ll_rules);
        // Building from the Intent the main screen started lets the test leave before the server
        // answers: back press and destroy follow right after resume.
        ActivityController<RulesStatisticsActivity> screen =
                Robolectric.buildActivity(RulesStatisticsActivity.class, shadowOf(main).getNextStartedActivity()).create().start().resume();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The view is read after destroy; the test passes only once the refresh spinner has
        // stopped, even though the screen is gone.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.get().findViewById(R.id.rules_refresh_layout);
        TestEnv.waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void contactUsCallsMailsAndOpensTheSite() throws Exception {
        RelationUsActivity screen = TestEnv.openFromProfile(R.id.my_ll_contact_me, RelationUsActivity.class);
        TestEnv.waitUntil(() -> TestEnv.text(screen, R.id.phone_number).equals("400-800-1234"));
        assertEquals("北京市朝阳区建国路1号", TestEnv.text(screen, R.id.address_name));

        TestEnv.click(screen, R.id.phone_number);
        // The phone click opens a dialog, and confirming it is what starts the call Intent checked
        // next.
        TestEnv.clickText(TestEnv.dialogRoot(), "确定");
        // getNextStartedActivity removes the Intent it returns, so each later call reads the
        // Intent started by the click just before it.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());

        TestEnv.click(screen, R.id.company_www);
        assertEquals("http://portal.example/about", shadowOf(screen).getNextStartedActivity().getDataString());
        TestEnv.click(screen, R.id.company_email);
        assertEquals("mailto:service@contact.example", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void commonProblemsListTheProjectsQuestions() throws Exception {
        CommonProblemActivity screen = TestEnv.openFromProfile(R.id.my_ll_problem, CommonProblemActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.problem_listView);
        // The adapter is null-checked first because the list may have none until the answer is
        // shown; the wait then requires exactly three rows.
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        TestEnv.waitUntil(() -> TestEnv.withText(list, "忘记密码怎么办？") != null);
    }
}
