/*
 * Covers the medicine-pickup settings screen: the switch with its protocol step, a failed load,
 * deleting and adding the agent and the aided person, and the refusals. agent is the agentSettings
 * row for patient p1001 held by the server. Tests edit it before open() to shape what the screen
 * loads, and read it afterwards to see what the app wrote. open() waits for the loading dialog to
 * close and for a fragment in medicine_layout: ApplyStepFragment while off, MedicineInfoFragment
 * while on. The card flows reuse the static helpers of FollowPatientSettingTest.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.users.fragments.ApplyStepFragment;
import com.brinetra.patientsabt.improve.users.fragments.MedicineInfoFragment;
import com.rey.material.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicineSettingsTest {
    private StandInServer server;
    private JSONObject agent;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Fetched before login so each test can edit the row before the screen loads it.
        agent = server.find("agentSettings", "patientId", "p1001");
        TestEnv.login();
    }

    private MedicineSettings open() throws InterruptedException {
        MedicineSettings s = TestEnv.start(MedicineSettings.class, new Intent());
        // Both conditions matter: the loading dialog can close before the fragment has been added.
        TestEnv.waitUntil(() -> TestEnv.sweet("正在加载...") == null && shown(s) != null);
        return s;
    }

    private static Object shown(MedicineSettings s) {
        return s.getSupportFragmentManager().findFragmentById(R.id.medicine_layout);
    }

    /** Deletes the card a slot holds (swipe, 确定) and waits for the slot to be empty. */
    private static void delete(View slot, String question) throws Exception {
        FollowPatientSettingTest.swipeDelete(slot);
        assertNotNull(TestEnv.withText(TestEnv.dialogRoot(), question));
        FollowPatientSettingTest.confirm();
        TestEnv.waitUntil(() -> TestEnv.sweet("删除成功") != null);
        TestEnv.sweet("删除成功").dismiss();
        TestEnv.waitUntil(() -> "".equals(TestEnv.label(slot, R.id.aided_name)));
    }

    @Test
    public void theProtocolIsAgreedWhenSwitchingOnAndTheSwitchClosesAgain() throws Exception {
        agent.fluentPut("isOpen", 0).put("isAgreeProtocol", 0);
        MedicineSettings s = open();
        Switch sw = s.findViewById(R.id.medicine_switch);
        assertEquals(false, sw.isChecked());
        assertTrue(shown(s) instanceof ApplyStepFragment);
        assertEquals(View.VISIBLE, s.findViewById(R.id.apply_step_view).getVisibility());

        // Turning the switch on changes the label and fragment at once. The protocol screen opens
        // because isAgreeProtocol is 0.
        sw.toggle();
        TestEnv.idleFor(0);
        assertEquals("开", ((android.widget.TextView) s.findViewById(R.id.state)).getText().toString());
        assertTrue(shown(s) instanceof MedicineInfoFragment);
        MedicineProtocolActivity protocol = TestEnv.next(s, MedicineProtocolActivity.class);
        TestEnv.idleFor(1000);
        WebView web = protocol.findViewById(R.id.web_view);
        assertEquals("https://protocol.example/userProtocol.html", shadowOf(web).getLastLoadedUrl());
        // The page-finished callback is called directly after checking the URL, since the web view
        // loads no real page here.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestEnv.click(protocol, R.id.submit);
        // Submitting before ticking agree is refused.
        assertNotNull(TestEnv.sweet("请阅读并同意协议"));
        TestEnv.click(protocol, R.id.agree);
        TestEnv.click(protocol, R.id.submit);
        TestEnv.waitUntil(() -> TestEnv.sweet("提交完成，请您开始使用") != null);
        TestEnv.sweet("提交完成，请您开始使用").dismiss();
        TestEnv.waitUntil(protocol::isFinishing);
        // Agreeing writes both the protocol flag and the open flag to the row.
        assertEquals(1, agent.getIntValue("isAgreeProtocol"));
        assertEquals(1, agent.getIntValue("isOpen"));

        sw.toggle();
        TestEnv.idleFor(0);
        // Turning the switch off sends a request that sets isOpen back to 0, and the apply-step
        // fragment returns.
        TestEnv.waitUntil(() -> agent.getIntValue("isOpen") == 0);
        assertEquals("关", ((android.widget.TextView) s.findViewById(R.id.state)).getText().toString());
        assertTrue(shown(s) instanceof ApplyStepFragment);

        // Agreed once: switching on again opens the function without the protocol.
        sw.toggle();
        TestEnv.waitUntil(() -> agent.getIntValue("isOpen") == 1);
        // No activity is started, which shows the protocol screen was skipped.
        assertEquals(null, shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void theSwitchTurnsOnAndOffWhenTheSettingsDidNotLoad() throws Exception {
        // An answer the app cannot read: the load fails.
        agent.put("checkState", "审核中");
        // The load is expected to fail, so the test waits only for the loading dialog to close,
        // not for a fragment.
        MedicineSettings s = TestEnv.start(MedicineSettings.class, new Intent());
        TestEnv.waitUntil(() -> TestEnv.sweet("正在加载...") == null);
        Switch sw = s.findViewById(R.id.medicine_switch);
        sw.toggle();
        TestEnv.idleFor(0);
        // Even without loaded settings, the switch still swaps between the two fragments.
        assertTrue(shown(s) instanceof MedicineInfoFragment);
        sw.toggle();
        TestEnv.idleFor(0);
        assertTrue(shown(s) instanceof ApplyStepFragment);
    }

    @Test
    public void theAgentIsDeletedAndAnotherAdded() throws Exception {
        MedicineSettings s = open();
        MedicineInfoFragment info = (MedicineInfoFragment) shown(s);
        View slot = info.getView().findViewById(R.id.take_medicine);
        // The seeded agent fills the take_medicine slot.
        assertEquals("李强", TestEnv.label(slot, R.id.aided_name));

        delete(slot, "是否要删除这个代领人？");
        // Deleting clears the agent's name on the row.
        assertEquals(null, agent.getString("agentName"));

        slot.findViewById(R.id.aided_idcard).performClick();
        FollowPatientSettingTest.passCode(server, s);
        // The agent slot's scan result is delivered with request code 1. The aided slot below uses
        // 0.
        info.onActivityResult(1, Activity.RESULT_OK, FollowPatientSettingTest.scan("idcard_agent.png", "portrait_agent.png"));
        FollowPatientSettingTest.confirmCard(s, "李强", "代领人添加成功");
        TestEnv.sweet("代领人添加成功").dismiss();
        // The slot shows the new card only after the reload, so the test waits on the ID number.
        TestEnv.waitUntil(() -> "110101197505050016".equals(TestEnv.label(slot, R.id.aided_idcard_num)));
        assertEquals("李强", agent.getString("agentName"));
        assertEquals("110101197505050016", agent.getString("agentIdcardNum"));
    }

    @Test
    public void theAidedPersonIsDeleted() throws Exception {
        // Filling these fields makes the aided slot show a card.
        agent.fluentPut("patientName", "王丽").put("patientIdcardNum", "110101198003120027");
        MedicineSettings s = open();
        View slot = ((MedicineInfoFragment) shown(s)).getView().findViewById(R.id.aided);
        assertEquals("王丽", TestEnv.label(slot, R.id.aided_name));

        delete(slot, "是否要删除这个受助人？");
        // Deleting the aided person also removes the patient's followSettings row and clears both
        // fields on the agent row.
        assertEquals(null, server.find("followSettings", "patientId", "p1001"));
        assertEquals(null, agent.getString("patientName"));
        assertEquals(null, agent.getString("patientIdcardNum"));
    }

    @Test
    public void theAidedPersonsCardIsAdded() throws Exception {
        MedicineSettings s = open();
        MedicineInfoFragment info = (MedicineInfoFragment) shown(s);
        View slot = info.getView().findViewById(R.id.aided);
        // The aided slot starts out empty in the seeded data.
        assertEquals("", TestEnv.label(slot, R.id.aided_name));

        // No SMS code for this card: the tap goes straight to the licence.
        slot.findViewById(R.id.aided_idcard).performClick();
        TestEnv.waitUntil(() -> TestEnv.sweet("授权失败，请检查您的网络..") != null);
        info.onActivityResult(0, Activity.RESULT_OK, FollowPatientSettingTest.scan("idcard_p1001.png", "portrait_p1001.png"));
        FollowPatientSettingTest.confirmCard(s, "王丽", "添加成功");
        TestEnv.sweet("添加成功").dismiss();
        TestEnv.waitUntil(() -> "王丽".equals(TestEnv.label(slot, R.id.aided_name)));
        // The added card's number and picture are stored on the agent row.
        assertEquals("110101198003120027", agent.getString("patientIdcardNum"));
        assertNotNull(agent.getString("patientIdcard"));
    }

    @Test
    public void refusals() throws Exception {
        // Not approved yet: the switch goes back off.
        agent.fluentPut("isOpen", 0).put("checkState", 0);
        MedicineSettings s = open();
        Switch sw = s.findViewById(R.id.medicine_switch);
        sw.toggle();
        TestEnv.waitUntil(() -> TestEnv.sweet("代领申请审核未通过") != null);
        TestEnv.sweet("代领申请审核未通过").dismiss();
        TestEnv.waitUntil(() -> !sw.isChecked());

        // Leaving the protocol without agreeing turns the switch off (once the close request sent above is in).
        TestEnv.drain();
        // Approved now, but the protocol is not yet agreed, so turning the switch on opens the
        // protocol screen.
        agent.fluentPut("checkState", 1).put("isAgreeProtocol", 0);
        s = open();
        Switch sw2 = s.findViewById(R.id.medicine_switch);
        sw2.toggle();
        TestEnv.idleFor(0);
        // Backing out without agreeing turns the switch off and writes isOpen 0.
        TestEnv.next(s, MedicineProtocolActivity.class).onBackPressed();
        TestEnv.idleFor(0);
        assertEquals(false, sw2.isChecked());
        assertEquals(0, agent.getIntValue("isOpen"));

        // The patient's own card is no agent's.
        TestEnv.drain();
        agent.fluentPut("isOpen", 1).put("isAgreeProtocol", 1);
        for (String k : new String[]{"agentId", "agentName", "agentIdcardNum", "agentIdcard"}) {
            // Removing all four fields leaves the row with no agent.
            agent.remove(k);
        }
        s = open();
        MedicineInfoFragment info = (MedicineInfoFragment) shown(s);
        View slot = info.getView().findViewById(R.id.take_medicine);
        FollowPatientSettingTest.swipeDelete(slot);
        // With no agent, deleting is refused with a dialog.
        assertNotNull(TestEnv.sweet("尚未设置代领人，不能删除"));
        slot.findViewById(R.id.aided_idcard).performClick();
        FollowPatientSettingTest.passCode(server, s);
        info.onActivityResult(1, Activity.RESULT_OK, FollowPatientSettingTest.scan("idcard_p1001.png", "portrait_p1001.png"));
        // The patient's own card is refused as an agent, and the agent fields stay empty.
        FollowPatientSettingTest.confirmCard(s, "王丽", "代领人不能是患者本人");
        assertEquals(null, agent.getString("agentName"));
    }
}
