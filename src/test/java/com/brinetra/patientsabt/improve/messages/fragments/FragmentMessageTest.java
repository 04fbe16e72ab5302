/*
 * Drives the main screen's message tab against StandInServer. It checks the banner,
 * pull-to-refresh, paging to the end, a page that fails, tapping rows and switching project. Each
 * test logs in, then waits on the list's exact row count through list(rows) before acting, because
 * loads finish later on the main looper. While more pages may follow, the counts include a
 * trailing loading row, so a first page of ten messages shows as 11 rows. The helpers look the
 * list up by id again inside each wait instead of holding one reference.
 */
package com.brinetra.patientsabt.improve.messages.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.FragmentFollow;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.messages.activity.MessageContentActivity;
import com.brinetra.patientsabt.improve.messages.adapter.MessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMessageTest {
    /**
     * Seeded server whose tables the tests edit directly to shape what the app loads.
     */
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // The screen under test; choosingAnotherProjectReloadsWithItsMessages replaces it with the
        // relaunched MainActivity.
        main = TestEnv.login();
    }

    /** The message list once it holds this many rows (messages, and the loading row while more may follow). */
    private RecyclerView list(int rows) throws Exception {
        // The view or its adapter can still be null before the fragment inflates or the first load
        // lands, so both are checked. The count must match exactly, so a caller can also wait for
        // the count to drop.
        TestEnv.waitUntil(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.stack_info_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return (RecyclerView) main.findViewById(R.id.stack_info_list);
    }

    /** Scrolls to the last row, which asks for the next page when it is the loading row. */
    private static void scrollToEnd(RecyclerView list) {
        // The last index is the loading row while one is shown, for example 10 of 11 rows. The
        // short idle lets the scroll listener run and send the page request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestEnv.idleFor(100);
    }

    /** Taps a row of the first page. */
    private void tap(int position) throws Exception {
        // Requires exactly 11 rows, so it only works while only the first page is loaded.
        // Scrolling first makes the row get laid out so a view holder can exist for it.
        list(11).scrollToPosition(position);
        TestEnv.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.stack_info_list)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) main.findViewById(R.id.stack_info_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String title(RecyclerView list, int position) {
        // Reads the bound bean from MessageAdapter instead of the row view, so it works for rows
        // that are off screen.
        return ((MessageAdapter) list.getAdapter()).getItem(position).title;
    }

    @Test
    public void bannerFirstPageRefreshAndLoadMore() throws Exception {
        RecyclerView list = list(11);
        // The seeded data gives two banner pictures.
        TestEnv.waitUntil(() -> ((BGABanner) main.findViewById(R.id.home_recommend_banner)).getItemCount() == 2);
        assertEquals("项目办通知 1", title(list, 0));

        // A pull shows what reached the server since.
        server.table("messages").add(0, new JSONObject().fluentPut("id", "m000").fluentPut("title", "新通知")
                .fluentPut("content", "新内容").fluentPut("category", 0).fluentPut("isread", false).fluentPut("projectId", "1")
                .fluentPut("sendType", 4).fluentPut("sendeeId", "p1001").fluentPut("sendTime", "2026-12-17T00:30:00.000Z"));
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.stack_info_springview)).autoRefresh();
        // The message added at index 0 of the table shows as the new top row once the refresh
        // reloads the first page.
        TestEnv.waitUntil(() -> "新通知".equals(title((RecyclerView) main.findViewById(R.id.stack_info_list), 0)));

        // Pages follow until one comes back empty; then the loading row goes.
        for (int rows : new int[]{21, 27, 26}) {
            // Trace: after the refresh there are 11 messages, shown as 10 plus the loading row.
            // The next pages give 21 rows (20 messages plus the loading row), then 27 (a page of
            // 6), then 26, when an empty page removes the loading row.
            scrollToEnd(list);
            list(rows);
        }
        // Gives any further request time to land, so the final checks see a settled list.
        TestEnv.idleFor(500);
        // Index 25 is the last of the 26 messages.
        assertEquals("领药点变更 25", title(list(26), 25));
        assertFalse(((SwipeRefreshLayoutFinal) main.findViewById(R.id.stack_info_springview)).isRefreshing());
    }

    @Test
    public void aFailedPageAddsNoRows() throws Exception {
        RecyclerView list = list(11);
        // The patient's token is replaced with a fresh id, so the next page request carries a
        // token the server no longer matches.
        server.find("patients", "id", "p1001").put("token", StandInServer.newId());
        scrollToEnd(list);
        // The count drops from 11 to 10: the loading row goes and no messages are added.
        list(10);
        TestEnv.idleFor(500);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAMessageMarksItReadAndOpensIt() throws Exception {
        RecyclerView list = list(11);
        tap(0);
        MessageContentActivity content = TestEnv.next(main, MessageContentActivity.class);
        assertTrue(TestEnv.withText(content.getWindow().getDecorView(), "项目办通知 1") != null);
        assertEquals("请于本月内完成随访资料的上传。", ((TextView) content.findViewById(R.id.msg_contents)).getText().toString());
        // Opening the message also sends the read flag, which shows up on the server's row.
        TestEnv.waitUntil(() -> server.find("messages", "id", "m001").getBooleanValue("isread"));
        // The unread marker on row 0 hides once the list reflects the read state.
        TestEnv.waitUntil(() -> !list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_tip).isShown());

        // A follow-up, doctor or dispensing-point message opens that sub-tab of the follow-up tab.
        int[][] taps = {{1, 0}, {3, 3}, {4, 2}};
        // Each pair is {row, expected sub-tab}: row 1 opens sub-tab 0, row 3 opens sub-tab 3, and
        // row 4 opens sub-tab 2. After each check the bottom bar goes back to tab 0 so that the
        // next tap finds the message list again.
        for (int[] tap : taps) {
            tap(tap[0]);
            TestEnv.idleFor(600);
            TestEnv.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_lay) instanceof FragmentFollow);
            TabLayout tabs = (TabLayout) main.findViewById(R.id.stack_tab);
            TestEnv.waitUntil(() -> tabs.getSelectedTabPosition() == tap[1]);
            ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        }
    }

    @Test
    public void choosingAnotherProjectReloadsWithItsMessages() throws Exception {
        list(11);
        TestEnv.click(main, R.id.pro_name);
        // Item 1 of the project dialog sets the global Constant.projectId to "4" straight away,
        // before the screen relaunches.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("4", Constant.projectId);
        // Choosing a project starts a new MainActivity, so later lookups must use that instance.
        main = TestEnv.next(main, MainActivity.class);
        list(4);
        assertEquals("ABT援助项目", ((TextView) main.findViewById(R.id.pro_name)).getText().toString());
        TestEnv.waitUntil(() -> ((BGABanner) main.findViewById(R.id.home_recommend_banner)).getItemCount() == 1);
    }
}
