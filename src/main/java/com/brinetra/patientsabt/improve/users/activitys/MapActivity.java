/*
 * Shows the patient's assigned medicine pickup point. It fetches the point for Constant.patientId,
 * fills the name, address, telephone and open-time labels, falling back to "暂无" for each missing
 * value. It then geocodes the address with the Baidu GeoCoder. The geocode listener recenters the
 * map at zoom 18 and draws a single hospital marker overlay. initViews must create the GeoCoder,
 * then register its listener in initMap, before the request whose response may call queryLocation.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.custom.map.GeoOverlay;
import com.brinetra.patientsabt.database.beans.Follow;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.GlwMedicinePoint;
import com.brinetra.patientsabt.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Map服务
 */
public class MapActivity extends BaseActivity {
    @BindView(R.id.mMapView)
    MapView mapView;
    @BindView(R.id.name_label)
    LabelTextView nameLabel;
    @BindView(R.id.address_label)
    LabelTextView addressLabel;
    @BindView(R.id.telephone_label)
    LabelTextView telephoneLabel;
    @BindView(R.id.desc_label)
    LabelTextView descLabel;
    @BindView(R.id.date_label)
    LabelTextView dateLabel;
    /**
     * Holds the location from the most recent geocode result.
     */
    LatLng cenpt;
    GeoCoder geoCoder;
    Follow follow;

    @Override
    public int getContentViewId() {
        return R.layout.map_activity;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        follow = (Follow) getIntent().getSerializableExtra("FOLLOW_KEY");
        // Created before initMap, which registers the result listener on it.
        geoCoder = GeoCoder.newInstance();
        initMap();
        getMedPointInfo();
    }


    public void getMedPointInfo() {
        Call<GlwMedicinePoint> call = Api.getInstance().service.getFollowMedPointByPatientId(Constant.patientId);
        call.enqueue(new Callback<GlwMedicinePoint>() {
            @Override
            public void onResponse(Call<GlwMedicinePoint> call, Response<GlwMedicinePoint> response) {
                // A non-200 response shows an error dialog. A network failure is ignored and
                // leaves the labels as they are.
                if (response.code() == 200) {
                    GlwMedicinePoint result = response.body();
                    GlwMedicinePoint.DataBean data = result.data;
                    initData(data);
                } else {
                    DialogUtils.showErrorDialog(MapActivity.this, "获取领药点信息失败请重试");
                }
            }

            @Override
            public void onFailure(Call<GlwMedicinePoint> call, Throwable t) {

            }
        });
    }

    public void initData(GlwMedicinePoint.DataBean point) {
        // Each label falls back on its own, so a point with a name but no address shows its name
        // and "暂无" for the address.
        if (point != null && !TextUtils.isEmpty(point.name)) {
            nameLabel.setValue(point.name);
        } else {
            nameLabel.setValue("暂无");
        }
        if (point != null && !TextUtils.isEmpty(point.address)) {
            addressLabel.setValue(point.address);
        } else {
            addressLabel.setValue("暂无");
        }
        if (point != null && !TextUtils.isEmpty(point.contactinfo)) {
            telephoneLabel.setValue(point.contactinfo);
        } else {
            telephoneLabel.setValue("暂无");
        }
        if (point != null && !TextUtils.isEmpty(point.opentime)) {
            dateLabel.setValue(point.opentime);
        } else {
            dateLabel.setValue("暂无");
        }
        // Geocoding runs only for a non-empty address, so no marker is drawn when the address is
        // missing.
        if (point != null && !TextUtils.isEmpty(point.address)) {
            queryLocation(point.address);
        }
        // A null point still fills every label with "暂无" above, then also reports that no pickup
        // point is assigned.
        if (point == null) {
            showError("暂未分配领药点");
        }
    }

    public void initMap() {
        mapView.getMap().getUiSettings().setCompassEnabled(false);
        mapView.showZoomControls(true);
        // 隐藏地图的第二个子控件（图标或缩放控件）
        View child;
        child = mapView.getChildAt(1);
        // This only hides the child when it is an ImageView or ZoomControls, and otherwise does
        // nothing.
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {//地理编译监听
                // Any exception, such as a null result, is caught and printed, so a failed geocode
                // leaves the map as it was.
                try {
                    cenpt = geoCodeResult.getLocation();
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(cenpt)
                            .zoom(18)
                            .build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mapView.getMap().setMapStatus(mMapStatusUpdate);
                    BaiduMap mBaiduMap = mapView.getMap();
                    // Clearing before adding the overlay keeps just one marker, even if several
                    // geocodes complete.
                    mBaiduMap.clear();
                    GeoOverlay overlay = new MyPoiOverlay(mBaiduMap, R.mipmap.hospital);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(geoCodeResult);
                    overlay.addToMap();
                    // Runs after the zoom-18 status is applied, so the overlay's own span fitting
                    // is the last camera change.
                    overlay.zoomToSpan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {//反地理编译监听

            }
        });
    }

    /**
     * 查询地理信息
     *
     * @param address 要查询的地址
     */
    public void queryLocation(String address) {
        GeoCodeOption option = new GeoCodeOption();
        option.city("");
        option.address(address);
        geoCoder.geocode(option);
    }

    // 定制覆盖物
    public class MyPoiOverlay extends GeoOverlay {
        /**
         * The drawable id that GeoOverlay asks for through getResourceId. The listener passes the
         * hospital mipmap.
         */
        int resId;

        public MyPoiOverlay(BaiduMap baiduMap, int resId) {
            super(baiduMap);
            this.resId = resId;
        }

        @Override
        public int getResourceId() {
            return resId;
        }
    }

}
