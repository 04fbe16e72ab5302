/*
 * Drives a cascading province, city and hospital panel from three Retrofit calls, each started by
 * the level above it. onStart loads provinces, preselects the first one and fetches its cities,
 * which in turn preselect the first city and fetch its hospitals. Taps on the first two columns
 * refetch the next level and store a partial CityModel in the shared model field, which submit
 * posts. A hospital tap builds the full model from the rows marked in all three columns. The
 * dimming view and fold header run an exit animation whose end calls hide(), and onResume replays
 * the enter animation.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.SearchCity;
import com.brinetra.patientsabt.database.beans.SearchHospital;
import com.brinetra.patientsabt.database.beans.SearchProvince;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.network.RESTService;
import com.brinetra.patientsabt.improve.users.adapters.SearchCityAdapter;
import com.brinetra.patientsabt.improve.users.adapters.SearchHospitalAdapter;
import com.brinetra.patientsabt.improve.users.adapters.SearchProvinceAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three-level picker: province, then city, then hospital. Picking a hospital, or 确定 after a province
 * or city, posts a CityModel on the default EventBus, then posts Event.HIDE_SELECT_FRAGMENT and pops
 * the back stack.
 */
public class SelectDoctorFragment extends Fragment implements View.OnClickListener {

    private View lamp;
    private View layout;
    private RecyclerView menuLv;
    private RecyclerView subjectLv;
    private RecyclerView hospitalLv;
    private List<SearchProvince> provinces;
    private List<SearchCity> citys;
    private SearchProvinceAdapter menuAdapter;
    private SearchCityAdapter subjectAdapter;
    private View foldBtn;
    private View foldContent;
    private Button submit;
    private SearchHospitalAdapter hospitalAdapter;
    private SearchHospital hospital;
    /**
     * Latest selection; it stays null until a row is tapped, because the preselection at load time
     * does not set it, and then submit posts nothing and only hides.
     */
    private CityModel model;
    private RESTService service;
    private int index = 2;

    /**
     * The argument bundle is created empty, and nothing is read back from it.
     */
    public static SelectDoctorFragment newInstance() {
        SelectDoctorFragment fragment = new SelectDoctorFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime; a reused view is detached from
        // its old parent first, because a view with a parent cannot be added to another container.
        if (layout == null) {
            layout = inflater.inflate(R.layout.select_doctor_choice, container, false);
            // Runs once per fragment instance, so layout managers and listeners are attached only
            // once.
            initView(layout);
        } else {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    private void initView(View layout) {
        lamp = layout.findViewById(R.id.v_lamp);
        menuLv = layout.findViewById(R.id.lv_menu);
        subjectLv = layout.findViewById(R.id.lv_subject);
        hospitalLv = layout.findViewById(R.id.lv_hospital);
        foldBtn = layout.findViewById(R.id.ll_title_sp);
        foldContent = layout.findViewById(R.id.ll_lv_sp);
        submit = layout.findViewById(R.id.submit);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) foldBtn.getLayoutParams();
        foldBtn.setLayoutParams(lp);
        // Both the fold header and the dimming view go to onClick, which starts the exit
        // animation.
        foldBtn.setOnClickListener(this);
        lamp.setOnClickListener(this);

        menuLv.setLayoutManager(new LinearLayoutManager(getContext()));
        subjectLv.setLayoutManager(new LinearLayoutManager(getContext()));
        hospitalLv.setLayoutManager(new LinearLayoutManager(getContext()));

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands on what the province or city tap picked (a partial model), as a hospital tap does.
                if (model != null) {
                    EventBus.getDefault().post(model);
                }
                hide();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back rebuilds all three lists and marks the first
        // province and city again, while model keeps its last value.
        searchResultForProvince();
    }


    private void searchResultForProvince() {
        Call<List<SearchProvince>> call = Api.getInstance().service.getAllProvince();
        call.enqueue(new Callback<List<SearchProvince>>() {
            @Override
            public void onResponse(Call<List<SearchProvince>> call, Response<List<SearchProvince>> response) {
                // Only HTTP 200 fills the list; other codes and failures leave the columns as they
                // were, and nothing is shown to the user.
                if (response.code() == 200) {
                    provinces = response.body();
                    menuAdapter = new SearchProvinceAdapter(R.layout.item_menu, provinces);
                    menuLv.setAdapter(menuAdapter);

                    //获取二级菜单
                    int checked = 0;
                    // The first province is marked and its cities are fetched straight away,
                    // without touching model.
                    menuAdapter.checked(checked);
                    getAllCities(provinces.get(checked).id);

                    // Each tap marks the row, reloads the city column and records a province-only
                    // model, so submit can hand on a province-level choice.
                    menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            menuAdapter.checked(position);

                            getAllCities(provinces.get(position).id);//获取二级菜单

                            model = new CityModel(provinces.get(position), null, null);//二级联动
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<SearchProvince>> call, Throwable t) {
            }
        });
    }

    private void getAllCities(String provinceId) {
        Call<List<SearchCity>> call = Api.getInstance().service.getCities(provinceId);
        call.enqueue(new Callback<List<SearchCity>>() {
            @Override
            public void onResponse(Call<List<SearchCity>> call, Response<List<SearchCity>> response) {
                if (response.code() == 200) {
                    // Each response replaces citys; hospital taps index it with subjectAdapter's
                    // checked row, so the two must describe the same list.
                    citys = response.body();
                    subjectAdapter = new SearchCityAdapter(R.layout.item_menu, citys);
                    subjectLv.setAdapter(subjectAdapter);

                    //获取三级菜单
                    int checked = 0;
                    subjectAdapter.checked(checked);
                    // The first city is preselected in the same way; a province without cities
                    // has no hospitals to show.
                    if (citys.isEmpty()) {
                        hospitalLv.setAdapter(null);
                    } else {
                        getHospitalByCity(citys.get(checked).id);//获取三级菜单
                    }
                    subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            subjectAdapter.checked(position);

                            getHospitalByCity(citys.get(position).id);//获取三级菜单

                            // The province comes from menuAdapter's marked row, not from this tap:
                            // with province row 3 marked and city row 1 tapped, the model holds
                            // provinces[3], citys[1] and no hospital.
                            model = new CityModel(provinces.get(menuAdapter.getChecked()), citys.get(position), null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<SearchCity>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches one SearchHospital wrapper whose getHospitls() list fills the third column; each
     * response replaces the adapter and its listener.
     */
    public void getHospitalByCity(String cityId) {
        Call<SearchHospital> call = Api.getInstance().service.getHospital(cityId);
        call.enqueue(new Callback<SearchHospital>() {
            @Override
            public void onResponse(Call<SearchHospital> call, Response<SearchHospital> response) {
                if (response.code() == 200) {
                    hospital = response.body();
                    final List<SearchHospital.HospitlsBean> hls = hospital.getHospitls();
                    hospitalAdapter = new SearchHospitalAdapter(R.layout.item_menu, hls);
                    hospitalLv.setAdapter(hospitalAdapter);
                    hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Province and city come from the marked rows of the first two
                            // columns, and the hospital comes from hls as captured when this
                            // adapter was built.
                            SearchProvince province = provinces.get(menuAdapter.getChecked());
                            SearchCity city = citys.get(subjectAdapter.getChecked());
                            SearchHospital.HospitlsBean hl = hls.get(position);
                            model = new CityModel(province, city, hl);
                            // The selection is posted before hide() posts HIDE_SELECT_FRAGMENT, so
                            // it goes out first.
                            EventBus.getDefault().post(model);
                            hide();
                        }
                    });

                }

            }

            @Override
            public void onFailure(Call<SearchHospital> call, Throwable t) {

            }
        });
    }

    /**
     * Selection carried on the EventBus; city and hospital are null when the pick stopped at
     * province or city level.
     */
    public static class CityModel {
        public CityModel(SearchProvince province, SearchCity city, SearchHospital.HospitlsBean hospital) {
            this.province = province;
            this.city = city;
            this.hospital = hospital;
        }

        public SearchProvince province;
        public SearchCity city;
        public SearchHospital.HospitlsBean hospital;

        @Override
        public String toString() {
            // Joins the parts that are present, each of the first two followed by "-": province A
            // and city B give "A-B-", and a full pick gives "A-B-H".
            StringBuilder sb = new StringBuilder();
            if (province != null) {
                sb.append(province.getText()).append("-");
            }
            if (city != null) {
                sb.append(city.getText()).append("-");
            }
            if (hospital != null) {
                sb.append(hospital.getName());
            }
            return sb.toString();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the dimming view and fold header register this listener; submit has its own.
        switch (view.getId()) {
            case R.id.v_lamp:
            case R.id.ll_title_sp:
                exitAnim();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The enter animation plays on every resume, not only when the panel first opens.
        enterAnim();
    }

    /**
     * Always consumes the press and leaves closing to the exit animation's end; Fragment has no
     * back callback of its own, so the host has to call this.
     */
    public boolean onBackPressed() {
        exitAnim();
        return true;
    }

    /**
     * 进入动画
     */
    private void enterAnim() {
        Animation enter = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.fade_in);
        lamp.startAnimation(enter);
        enter = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.popupwindow_slide_in_from_top);
        foldContent.startAnimation(enter);
    }

    /**
     * 退出动画
     */
    private void exitAnim() {
        Animation exit = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.fade_out);
        lamp.startAnimation(exit);
        exit = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.popupwindow_slide_out_to_top);
        // Only the slide-out carries a listener, so hide() runs once the panel has slid away,
        // whatever the fade-out's length.
        exit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
            }
        });
        foldContent.startAnimation(exit);
    }

    /**
     * Hides the panel, posts Event.HIDE_SELECT_FRAGMENT and pops the back stack.
     */
    private void hide() {
        // popBackStack is asynchronous, so the views are made invisible first to make the panel
        // vanish at once.
        lamp.setVisibility(View.INVISIBLE);
        foldContent.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(Event.HIDE_SELECT_FRAGMENT);
        getFragmentManager().popBackStack();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
