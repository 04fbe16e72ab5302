/*
 * Tests the finished follow-up history screen, its details screen and its prescription screen,
 * driven through the real activities under Robolectric. Each test first seeds follow-ups on the
 * server, then opens the history tab of a logged-in MainActivity or opens a history row. It then
 * checks either the list's paging and refresh or what the details and prescription screens show.
 * The shown and loadMore helpers count list rows by view type and wait on the adapter until a page
 * has arrived. The last two tests compare a passed follow-up with a rejected one.
 */
package com.brinetra.patientsabt.improve.followUpGlw;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.followUpGlw.activities.FollowHistoryDetailsActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.HistoryPrescriptionActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.activities.ViewPagerActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.FollowHistoryAdapter;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 随访历史: the finished follow-ups, their details and prescriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp")
public class HistoryTest {
    /**
     * Taken from TestEnv before each test; the tests add rows to its tables and read them back, as
     * with the dispense looked up by follow-up ID.
     */
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        main = TestEnv.login();
    }

    /**
     * Switches to tab 1 and waits for both the list and its adapter, so callers can cast
     * getAdapter without a null check.
     */
    private RecyclerView openHistory() throws Exception {
        TestEnv.followTab(main, 1);
        TestEnv.waitUntil(() -> main.findViewById(R.id.history_info_list) != null
                && ((RecyclerView) main.findViewById(R.id.history_info_list)).getAdapter() != null);
        return (RecyclerView) main.findViewById(R.id.history_info_list);
    }

    /** The follow-ups listed (the loading row left out). */
    private static Set<String> shown(RecyclerView list) {
        Set<String> ids = new HashSet<>();
        FollowHistoryAdapter adapter = (FollowHistoryAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is a follow-up row; any other type, such as the loading row, is skipped.
            // Collecting IDs in a set means a follow-up listed twice counts once.
            if (adapter.getItemViewType(i) == 0) {
                ids.add(adapter.getItem(i).id);
            }
        }
        return ids;
    }

    /** Scrolls to the end, which asks for the next page when there may be one, until this many are listed. */
    private static void loadMore(RecyclerView list, int expected) throws Exception {
        // Scrolling to the last position, which is the loading row when one is present, is what
        // triggers the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == expected);
        // Waiting a further second and asserting again catches a page appended twice, or a further
        // page fetched, after the count first matched.
        TestEnv.idleFor(1000);
        assertEquals(expected, list.getAdapter().getItemCount());
        // Equal counts of items and distinct IDs mean no loading row is left and no follow-up
        // repeats: with 12 items, there must be 12 distinct IDs.
        assertEquals(expected, shown(list).size());
    }

    @Test
    public void theListRefreshesAndLoadsMore() throws Exception {
        // Twelve follow-ups with a page of ten: the first load gives 10 rows plus the loading row,
        // 11 items. loadMore then brings in the last 2, for 12 items with the loading row gone.
        for (int i = 0; i < 12; i++) {
            TestEnv.finishedFollow("{\"type\":1}");
        }
        RecyclerView list = openHistory();
        // Ten and the loading row.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        loadMore(list, 12);

        // A thirteenth follow-up; unlike the first twelve it carries the further arguments that
        // the checks on row 0 read.
        TestEnv.finishedFollow("{\"type\":1}", "{\"boxes\":\"2\"}", "{}", "{}", "{}");
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // Refresh starts again from the first page, so the count falls back to 11, with 10
        // follow-ups, although 13 exist; loading more then yields all 13.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 11 && shown(list).size() == 10);
        loadMore(list, 13);
        list.scrollToPosition(0);
        // Row 0 has no view holder until it is laid out again after the scroll, so the wait comes
        // before its views are read.
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) first.findViewById(R.id.item_history_time_and_state)).getText().toString().endsWith("通过"));
        assertEquals("4瓶", ((TextView) first.findViewById(R.id.item_history_get_dose)).getText().toString());
        assertEquals("李明", ((TextView) first.findViewById(R.id.item_history_doctor_name)).getText().toString());
    }

    @Test
    public void aRowOpensItsDetailsAndPrescriptions() throws Exception {
        // A passed face check for this patient and project, which the details screen reports in
        // face_text.
        server.table("faceChecks").add(new JSONObject().fluentPut("patientId", "p1001").fluentPut("projectId", "1")
                .fluentPut("type", "followup").fluentPut("verifyResult", true));
        // The returned ID links this follow-up to its dispense on the server, which is looked up
        // when the prescription URL is checked.
        String id = TestEnv.finishedFollow("{\"type\":1,\"question\":\"1.今天星期几？ 3.你叫什么名字? \",\"coverUrl\":\"photo_p1001.png\","
                + "\"checkVedio\":{\"type\":\"video/mp4\",\"size\":\"4\",\"url\":\"video.mp4\"},"
                + "\"medicalMaterialsList\":[{\"url\":\"photo_p1001.png\",\"time\":\"2026-12-01T00:00:00.000Z\",\"name\":\"医学材料\"},"
                + "{\"url\":\"banner_glw_1.png\",\"time\":\"2026-12-02T00:00:00.000Z\",\"name\":\"医学材料\"}]}",
                "{\"boxes\":\"3\",\"doctorComment\":\"按时服药\"}", "{}", "{}", "{}");
        FollowHistoryDetailsActivity details = TestEnv.openHistoryRow(main, FollowHistoryDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        // The next dose of the patient's application (seed: ds2).
        TestEnv.waitUntil(() -> TestEnv.withText(root, "600mg/日") != null);
        assertEquals("合格", TestEnv.text(details, R.id.ct_state));
        assertEquals("合格", TestEnv.text(details, R.id.video_state));
        assertEquals("是", TestEnv.text(details, R.id.face_text));
        assertEquals("6/瓶", TestEnv.text(details, R.id.liver_suggest_time));
        assertEquals("医嘱：按时服药", TestEnv.text(details, R.id.doctor_comment_title));
        // For a passed follow-up the rejection block stays hidden; the rejected test below expects
        // it shown.
        assertFalse(details.findViewById(R.id.confirm_c_state_lay).isShown());

        RecyclerView photos = (RecyclerView) details.findViewById(R.id.ct_list);
        TestEnv.waitUntil(() -> photos.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second of the two medical-material photos opens the pager with the whole
        // list and the tapped index, 1.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.picture).performClick();
        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getStringArrayListExtra("PHOTO_LIST_KEY").size());
        assertEquals(1, pager.getIntExtra("POSITION_KEY", -1));

        TestEnv.click(details, R.id.video_btn);
        Intent player = shadowOf(details).getNextStartedActivity();
        assertEquals(SmallVideoPlayer.class.getName(), player.getComponent().getClassName());
        // The player is given the stored video's address with a query string appended, not the
        // bare key from the follow-up.
        assertTrue(player.getStringExtra("VIDEO_URL").startsWith("http://patientsabt.files.example/video.mp4?"));

        TestEnv.clickText(root, "查看处方笺");
        HistoryPrescriptionActivity prescriptions = TestEnv.next(details, HistoryPrescriptionActivity.class);
        ViewPager pages = TestEnv.find(prescriptions.findViewById(R.id.banner), ViewPager.class);
        TestEnv.waitUntil(() -> prescriptions.findViewById(R.id.banner).isShown() && pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        // The expected URL is built from the base address, the ID of the dispense recorded for
        // this follow-up, and type=1.
        String dispenseId = server.find("dispenses", "followId", id).getString("id");
        assertEquals(Api.BASE_URL + "follow/cpapRecipe/bydid/" + dispenseId + "?type=1",
                shadowOf(TestEnv.find(pages, WebView.class)).getLastLoadedUrl());
        // The page that carries the token loads nothing over plain HTTP into a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, TestEnv.find(pages, WebView.class).getSettings().getMixedContentMode());
    }

    @Test
    public void aRejectedFollowUpShowsWhyAndHasNoPrescription() throws Exception {
        // A follow-up whose review carries a reject reason; the details screen shows that reason
        // in confirm_state.
        TestEnv.finishedFollow("{\"type\":1,\"medicalMaterialsList\":[{\"url\":\"photo_p1001.png\",\"time\":\"2026-12-01T00:00:00.000Z\"}]}",
                "{\"reject\":\"医学材料不清晰\"}");
        RecyclerView list = openHistory();
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.item_history_time_and_state)).getText().toString().endsWith("不通过"));
        // A rejected follow-up lists no dose, only a dash.
        assertEquals("-", ((TextView) row.findViewById(R.id.item_history_get_dose)).getText().toString());
        row.performClick();
        // The row tap only queues an intent on the main activity, so the details activity is
        // started here from that intent.
        FollowHistoryDetailsActivity details = TestEnv.start(FollowHistoryDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        TestEnv.waitUntil(() -> details.findViewById(R.id.confirm_c_state_lay).isShown());
        assertEquals("医学材料不清晰", TestEnv.text(details, R.id.confirm_state));
        assertEquals("不合格", TestEnv.text(details, R.id.ct_state));

        TestEnv.clickText(details.getWindow().getDecorView(), "查看处方笺");
        HistoryPrescriptionActivity prescriptions = TestEnv.next(details, HistoryPrescriptionActivity.class);
        // With no prescription, the screen shows the empty text and keeps the banner hidden.
        TestEnv.waitUntil(() -> prescriptions.findViewById(R.id.no_text).isShown());
        assertFalse(prescriptions.findViewById(R.id.banner).isShown());
    }
}
