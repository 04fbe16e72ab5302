/*
 * Lets the user pick a MedPoint by province. On start it registers on the default EventBus and
 * fetches the provinces that have points. Tapping the address bar opens ProvinceActivity with that
 * list, and the Province posted back triggers a fetch of that province's points into the ListView.
 * Tapping a point opens GetMedPointActivity with it, and the SideBar scrolls the list to a
 * letter's section. The activity stays registered until onDestroy, so Province, Event, CityModel
 * and MedPoint posts reach the @Subscribe methods while the screen exists.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.selectlist.SelectFragment;
import com.brinetra.patientsabt.custom.sidebar.SideBar;
import com.brinetra.patientsabt.database.beans.MedPoint;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.MedPointAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.Province;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectGetMedPointActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {

  @BindView(R.id.list)
  ListView mList;
  @BindView(R.id.dialog)
  TextView mDialog;
  @BindView(R.id.school_friend_sidrbar)
  SideBar sideBar;

  @BindView(R.id.ll_select_subject)
  LinearLayout selector;

  @BindView(R.id.fl_subject_fragment)
  FrameLayout flayout;

  @BindView(R.id.select_address)
  TextView selectAddress;

  SelectFragment.CityModel model;
  /**
   * Null until loadData gets a 200 response; selectAddress will not open the picker while it is
   * null.
   */
  ArrayList<Province> data;

  /**
   * Null until the first point list arrives; setAdapter replaces it on every fetch.
   */
  MedPointAdapter adapter;

  @Override
  public int getContentViewId() {
    return R.layout.select_get_med_point;
  }

  @Override
  protected void initAllMembersView(Bundle savedInstanceState) {
    initViews();
  }

  public void initViews() {
    Logger.d(getClass().getName());
    // Registering here, before any province can be picked, lets the Province posted by
    // ProvinceActivity reach onReceivedProvince; onDestroy unregisters.
    EventBus.getDefault().register(this);
    sideBar.setTextView(mDialog);
    sideBar.setOnTouchingLetterChangedListener(this);
    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(SelectGetMedPointActivity.this, GetMedPointActivity.class);
        // Reads the adapter's current data, which is the list set by the most recent fetch, so
        // positions match the rows on screen.
        intent.putExtra("MEDPOINT_KEY", adapter.data.get(position));
        startActivity(intent);
      }
    });
    loadData();
  }

  /**
   * With no ThreadMode given, EventBus calls this on the posting thread; ProvinceActivity posts
   * from its click handler, which runs on the main thread.
   */
  @Subscribe
  public void onReceivedProvince(Province province) {
    selectAddress.setText(province.name);
    // Concatenating with "" turns the id into the String the service call takes.
    getMedPointList(province.id + "");
  }

  @Subscribe
  public void onReceivedEvent(Event event) {
    if (event == Event.HIDE_SELECT_FRAGMENT) {
      flayout.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void onReceivedCityModel(SelectFragment.CityModel model) {
    this.model = model;
    selectAddress.setText("省:" + model.province.provinceName + "    市:" + model.city.cityName);
    getMedPointList(model.province.id + "");
  }

  @Subscribe
  public void onReceivedMedPoint(MedPoint medPoint) {
    // Any MedPoint posted on the default bus closes this screen; the event's contents are not
    // used.
    finish();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @OnClick(R.id.ll_select_subject)
  public void selectAddress() {
    // An early tap, or a tap after a failed province load, shows a toast.
    if (data != null)
      ProvinceActivity.callMe(this, data);
    else {
      Toast.makeText(this, "没有省份信息", Toast.LENGTH_SHORT).show();
    }
  }

  @UiThread
  public void setAdapter(List<MedPoint> data) {
    adapter = new MedPointAdapter(this, data);
    mList.setAdapter(adapter);
  }


  public void getMedPointList(String provinceId) {
    showProgressing("正在加载");
    Call<List<MedPoint>> call = Api.getInstance().service.getMedPointList(provinceId);
    call.enqueue(new Callback<List<MedPoint>>() {
      @Override
      public void onResponse(Call<List<MedPoint>> call, Response<List<MedPoint>> response) {
        // Only HTTP 200 counts as success, so another 2xx code such as 204 shows the error dialog.
        if (response.code() == 200) {
          setAdapter(response.body());
        } else {
          DialogUtils.showErrorDialog(SelectGetMedPointActivity.this, "获取领药点失败请重试");
        }
        hideProgressDialog();
      }

      @Override
      public void onFailure(Call<List<MedPoint>> call, Throwable t) {
        // A network or conversion failure only hides the progress dialog: the list stays as it was
        // and no message appears.
        hideProgressDialog();
      }
    });
  }

  @Override
  public void onTouchingLetterChanged(String letter) {
    // Starting at 0 means that before any adapter exists, every letter scrolls the list to the
    // top.
    int position = 0;
    if (adapter != null) {
      // letter must be non-empty, since charAt(0) throws otherwise.
      position = adapter.getPositionForSection(letter.charAt(0));
    }
    // A result of -1 means no section matches; then only a letter containing "#" jumps to the top,
    // and any other leaves the list where it is.
    if (position != -1) {
      mList.setSelection(position);
    } else {
      if (letter.contains("#")) {
        mList.setSelection(0);
      }
    }
  }

  private void loadData() {
    showProgressing("正在加载数据");
    Call<ArrayList<Province>> call = Api.getInstance().service.getProvinceHasMedPoint();
    call.enqueue(new Callback<ArrayList<Province>>() {
      @Override
      public void onResponse(Call<ArrayList<Province>> call, Response<ArrayList<Province>> response) {
        if (response.code() == 200) {
            // The list is only stored; it is shown when the user taps the address bar.
            data = response.body();
        } else {
          // The message ends with the numeric status, such as 500, to tell server errors apart.
          DialogUtils.showErrorDialog(SelectGetMedPointActivity.this,
              "发药点省份 status:" + response.code());
        }
        hideProgressDialog();
      }

      @Override
      public void onFailure(Call<ArrayList<Province>> call, Throwable t) {
        hideProgressDialog();
      }
    });
  }
}
