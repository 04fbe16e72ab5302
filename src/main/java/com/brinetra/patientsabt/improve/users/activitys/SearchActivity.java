/*
 * A search screen where the user picks a disease type from a spinner and may pick a hospital
 * location, then posts the choice over EventBus and closes. initAllMembersView fills the spinner
 * from the bound abt array and registers for events, and onDestroy unregisters. Tapping the area
 * text opens SelectDoctorFragment in the content frame and hides submit. A CityModel event stores
 * the location and shows it, and a HIDE_SELECT_FRAGMENT event closes the frame again. onSubmit
 * sends a SelectField carrying the stored location, or nulls, plus the one-based spinner choice.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.SearchCity;
import com.brinetra.patientsabt.database.beans.SearchProvince;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.users.entity.SelectField;
import com.brinetra.patientsabt.improve.users.fragments.SelectDoctorFragment;
import com.j256.ormlite.dao.Dao;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面的实现
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;
    @BindArray(R.array.disease_abt)
    String[] abt;

    @BindView(R.id.project)
    NiceSpinner spinner;

    /**
     * Last CityModel received; while null, onSubmit sends null hospital, city and province.
     */
    SelectDoctorFragment.CityModel model;

    Dao<SearchProvince, Integer> provinceDao;
    Dao<SearchCity, Integer> cityDao;
    public List<SearchProvince> provinces;
    public List<SearchCity> citys;

    public static void show(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.search_key_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Copies the array into a growable list before handing it to the spinner.
        List<String> dataset = new LinkedList<>(Arrays.asList(abt));
        spinner.attachDataSource(dataset);

        // Paired with unregister in onDestroy; EventBus keeps a reference to registered
        // subscribers until they unregister.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SelectDoctorFragment.CityModel model) {
        // A null model still replaces the stored one, but the area text keeps its previous value.
        this.model = model;
        if (model != null)
            area.setText(model.toString());
    }

    @Subscribe
    public void onEvent(Event event) {
        // Any other Event value is ignored.
        if (event == Event.HIDE_SELECT_FRAGMENT) {
            contentLayout.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.submit)
    public void onSubmit(View view) {

        // The spinner index is zero-based and is sent one-based, so choosing the third entry gives
        // index 2 and the field gets "3".
        int index = spinner.getSelectedIndex();
        index++;
        if (model != null) {
            SelectField field = new SelectField(model.hospital, model.city, model.province, index + "");
            EventBus.getDefault().post(field);
        } else {
            SelectField field = new SelectField(null, null, null, index + "");
            EventBus.getDefault().post(field);
        }
        // The activity closes right after posting, in both branches.
        finish();
    }

    @OnClick(R.id.area)
    public void clickArea(View view) {
        // Frame shown and submit hidden until a HIDE_SELECT_FRAGMENT event reverses both.
        contentLayout.setVisibility(View.VISIBLE);
        submit.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        SelectDoctorFragment sf = SelectDoctorFragment.newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content_layout, sf, "SelectDoctorFragment");
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the risk that it is lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

}
