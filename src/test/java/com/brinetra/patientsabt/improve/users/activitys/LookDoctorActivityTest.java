/*
 * Drives the doctor list opened from the profile and its SearchActivity picker. It covers paging
 * on scroll, filtering by typed name, and filtering by area (province, city, hospital) together
 * with project. names(count) waits for an exact adapter count, then joins each doctorName in list
 * order with spaces, so the assertions check order as well as content. guangdong() leads the
 * picker to 广东省 and is the shared start of the filter tests.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.improve.users.entity.LookDoctorBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookDoctorActivityTest {
    private LookDoctorActivity screen;
    private ListViewFinal list;

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        screen = TestEnv.openFromProfile(R.id.my_ll_check, LookDoctorActivity.class);
        list = (ListViewFinal) screen.findViewById(R.id.look_doctor_listView);
    }

    /** The names the list shows, once it shows this many. */
    private String names(int count) throws Exception {
        // The count must match exactly, so the wait also covers the list shrinking after a filter.
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        StringBuilder names = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < count; i++) {
            names.append(((LookDoctorBean.DoctorsBean) adapter.getItem(i)).doctorName).append(' ');
        }
        // trim drops the trailing space. A count of 0 gives "".
        return names.toString().trim();
    }

    /** Taps a row of one of the picker's lists once it is there. */
    private void tap(SearchActivity search, int listId, int position) throws Exception {
        RecyclerView rv = (RecyclerView) search.findViewById(listId);
        // The row is tapped only once layout has bound it.
        TestEnv.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestEnv.idleFor(100);
    }

    @Test
    public void listSearchByNameAndLoadMore() throws Exception {
        names(10);
        // The user's scroll stops at the last row.
        list.setSelection(9);
        TestEnv.idleFor(100);
        // Index 9 is the last of 10 rows. The idle scroll state is sent by hand, which makes the
        // list ask for the next page, so 10 rows become 13.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(names(13).endsWith("孙红 马超 朱琳"));

        ((EditText) screen.findViewById(R.id.edit)).setText("李");
        // Typing one character filters the loaded list down to one name.
        assertEquals("李明", names(1));
    }

    /** The search screen's area picker, with 广东省 tapped (its first city, 广州市, then shows its hospital). */
    private SearchActivity guangdong() throws Exception {
        names(10);
        TestEnv.click(screen, R.id.right_view);
        SearchActivity search = TestEnv.next(screen, SearchActivity.class);
        TestEnv.click(search, R.id.area);
        // The picker opens on the first province's first city.
        RecyclerView hospitals = (RecyclerView) search.findViewById(R.id.lv_hospital);
        // The first city of the first province starts out with two hospitals.
        TestEnv.waitUntil(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getItemCount() == 2);
        // Position 2 of the province list is 广东省. Its first city shows one hospital.
        tap(search, R.id.lv_menu, 2);
        TestEnv.waitUntil(() -> hospitals.getAdapter().getItemCount() == 1);
        return search;
    }

    @Test
    public void theSearchScreensChoiceFiltersTheList() throws Exception {
        SearchActivity search = guangdong();
        tap(search, R.id.lv_hospital, 0);
        // The area label joins province, city and hospital with hyphens. Once a hospital is
        // picked, the submit button appears.
        assertEquals("广东省-广州市-中山大学肿瘤防治中心", ((TextView) search.findViewById(R.id.area)).getText().toString());
        assertTrue(search.findViewById(R.id.submit).isShown());

        TestEnv.click(search, R.id.project);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 结直肠癌
        TestEnv.click(search, R.id.submit);
        // Submitting closes the picker, and the list reloads with only the matching doctor.
        assertTrue(search.isFinishing());
        assertEquals("周杰", names(1));
    }

    @Test
    public void aProvinceWithoutCitiesHasNoHospitals() throws Exception {
        // The new province has a dispensing place but no cities. Being added last, it sits at the
        // end of the province list.
        server.table("provinces").add(new JSONObject().fluentPut("id", "650000").fluentPut("name", "新疆维吾尔自治区"));
        server.table("dispensePlaces").add(new JSONObject().fluentPut("id", "dp9").fluentPut("provinceId", "650000"));
        SearchActivity search = guangdong();
        RecyclerView provinces = (RecyclerView) search.findViewById(R.id.lv_menu);
        tap(search, R.id.lv_menu, provinces.getAdapter().getItemCount() - 1);
        RecyclerView cities = (RecyclerView) search.findViewById(R.id.lv_subject);
        TestEnv.waitUntil(() -> cities.getAdapter().getItemCount() == 0);
        // With no city there is no hospital list at all, so its adapter stays null.
        assertEquals(null, ((RecyclerView) search.findViewById(R.id.lv_hospital)).getAdapter());
    }

    @Test
    public void aProvinceAloneFiltersTheList() throws Exception {
        // 广东省 alone, with doctors in 广州市 and 深圳市.
        SearchActivity search = guangdong();
        // The area fragment, tagged SelectDoctorFragment, has its own submit button. It confirms
        // the province without a city, which leaves "广东省-" in the label.
        search.getSupportFragmentManager().findFragmentByTag("SelectDoctorFragment").getView().findViewById(R.id.submit).performClick();
        TestEnv.idleFor(0);
        assertEquals("广东省-", ((TextView) search.findViewById(R.id.area)).getText().toString());

        TestEnv.click(search, R.id.project);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestEnv.click(search, R.id.submit);
        // Project item 1 with the province alone gives doctors from more than one city in 广东省.
        assertEquals("吴敏 马超", names(2));
    }
}
