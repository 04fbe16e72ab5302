/*
 * Checks the dispensing-point map for the logged-in patient. A patient with a point gets its name,
 * address, phone and hours in the labels, and one marker with the map centred on it. A patient
 * without a point, or a failed lookup, gets an error dialog and no marker.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.TestEnv;
import com.brinetra.patientsabt.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void thePatientsDispensingPointIsShownOnTheMap() throws Exception {
        MapActivity a = TestEnv.start(MapActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        BaiduMap map = ((MapView) a.findViewById(R.id.mMapView)).getMap();
        // The single overlay appearing marks the end of the load.
        TestEnv.waitUntil(() -> map.getOverlays().size() == 1);
        assertEquals("北京协和医院药房", TestEnv.label(root, R.id.name_label));
        assertEquals("北京市东城区帅府园1号", TestEnv.label(root, R.id.address_label));
        assertEquals("010-69156114", TestEnv.label(root, R.id.telephone_label));
        assertEquals("周一至周五 8:00-17:00", TestEnv.label(root, R.id.date_label));
        Marker marker = (Marker) map.getOverlays().get(0);
        // The map's centre and the marker's position are compared through toString.
        assertEquals(marker.getPosition().toString(), map.getMapStatus().target.toString());
    }

    @Test
    public void noPointOrNoAnswer() throws Exception {
        // Removes the point from the patient's row on the server.
        server.find("patients", "id", "p1001").remove("dispensePlaceId");
        MapActivity a = TestEnv.start(MapActivity.class, new Intent());
        TestEnv.waitUntil(() -> TestEnv.sweet("暂未分配领药点") != null);
        // Without a point, the address label falls back to 暂无 and no marker is added.
        assertEquals("暂无", TestEnv.label(a.getWindow().getDecorView(), R.id.address_label));
        assertEquals(0, ((MapView) a.findViewById(R.id.mMapView)).getMap().getOverlays().size());

        // Constant.patientId is global state that the activity reads. Pointing it at p0000 makes
        // the next load end in the failure dialog.
        Constant.patientId = "p0000";
        TestEnv.start(MapActivity.class, new Intent());
        TestEnv.waitUntil(() -> TestEnv.sweet("获取领药点信息失败请重试") != null);
        assertNotNull(TestEnv.sweet("获取领药点信息失败请重试"));
    }
}
