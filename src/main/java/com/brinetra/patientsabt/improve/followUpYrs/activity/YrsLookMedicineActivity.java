/*
 * Shows one patient's medical application record as a header of personal details above a list of
 * titled answers. On start it requests dose values, fills the header from static values in
 * Constant, and requests the record for Constant.patientId. The record's Medicaldetail text is
 * parsed into YrsMedicine. coverFuckBigJson turns each answered item into a MedicalInfoBean row in
 * a fixed order, and initRecyclerView shows those rows through GlwLookMedicineAdapter. A bad
 * status, an unparsed record or a failed request shows an error dialog instead of a list.
 */
package com.brinetra.patientsabt.improve.followUpYrs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.followUpYrs.bean.YrsMedicine;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.GlwLookMedicineAdapter;
import com.brinetra.patientsabt.improve.users.entity.GlwLookMedicineBean;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YrsLookMedicineActivity extends BaseActivity {

    @BindView(R.id.medical_photo_iv)
    CircleImageView imageView;
    @BindView(R.id.medical_name_tv)
    TextView name;
    @BindView(R.id.serial_number_tv)
    TextView num;
    @BindView(R.id.medical_project_tv)
    TextView projectName;
    @BindView(R.id.medical_age_tv)
    TextView age;
    @BindView(R.id.media_phone)
    TextView phone;
    @BindView(R.id.media_address)
    TextView address;
    @BindView(R.id.look_medicine_rv)
    RecyclerView rv;

    private GlwLookMedicineBean bean;
    private GlwLookMedicineAdapter medicineAdapter;
    /**
     * Maps a dose id to its dose text. Only converDoseValue writes to it, and a repeated id keeps
     * the dose seen last.
     */
    private Map<String, String> doseMap = new HashMap<>();

    @Override
    public int getContentViewId() {
        // Reuses the Glw record layout, so every id the binder requires must exist in it.
        return R.layout.glw_look_medicine_activity;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(this.getClass().getName());
        // Both requests are asynchronous and their replies arrive later through callbacks. The
        // header, by contrast, is filled immediately from Constant.
        initDoseMap();
        initData();
        getData();
    }

    /**
     * 获取剂量数据库
     */
    private void initDoseMap() {
        // Requests the dose list for the disease whose id is in Constant.diseaseId.
        Call<List<DoseValueBean>> call = Api.getInstance().service.getDoseValue(Constant.diseaseId);
        call.enqueue(new Callback<List<DoseValueBean>>() {
            @Override
            public void onResponse(Call<List<DoseValueBean>> call, Response<List<DoseValueBean>> response) {
                List<DoseValueBean> list = response.body();
            }

            @Override
            public void onFailure(Call<List<DoseValueBean>> call, Throwable t) {
            }
        });
    }

    /**
     * 将剂量数据转化为剂量map
     */
    private void converDoseValue(List<DoseValueBean> list) {
        // A null list throws here. An empty list leaves the map unchanged.
        for (DoseValueBean bean : list) {
            doseMap.put(bean.id, bean.dose);
        }
    }

    /**
     * 初始化用户数据，从Constant中取值
     */
    private void initData() {
        // Loads the photo from Constant.photo into the round image view in the background.
        Glide.with(this).load(Constant.photo).into(imageView);
        name.setText(Constant.name);
        // Project and disease names are joined with no separator, so "A" and "B" show as "AB". The
        // age gets the 岁 (years) suffix, so 45 shows as "45岁".
        projectName.setText(Constant.projectName + Constant.diseaseName);
        age.setText(Constant.age + "岁");
        phone.setText(Constant.telephone);
        address.setText(Constant.address);
    }

    /**
     * 请求该用户的查看医嘱内容信息
     */
    private void getData() {
        // Fetches the record of the patient whose id is in Constant.patientId.
        Call<GlwLookMedicineBean> call = Api.getInstance().service.getLookMedicine(Constant.patientId);
        call.enqueue(new Callback<GlwLookMedicineBean>() {
            @Override
            public void onResponse(Call<GlwLookMedicineBean> call, Response<GlwLookMedicineBean> response) {
                // Only HTTP 200 counts as success. Any other status, including other 2xx codes,
                // shows the retry dialog.
                if (response.code() == 200) {
                    GlwLookMedicineBean result = response.body();
                    // 将医嘱详情中Medicaldetail字段的json串解析出来
                    String bigFuckJson = result == null ? null : result.Medicaldetail;
                    // Medicaldetail is a JSON string carried inside the JSON response, so it is
                    // parsed a second time into YrsMedicine; without one only the dialog shows.
                    YrsMedicine data = JsonUtil.jsonString2Bean(bigFuckJson, YrsMedicine.class);
                    // When no YrsMedicine is produced, only the no-data dialog appears and the
                    // list is never set up.
                    if (null == data) {
                        DialogUtils.showErrorDialog(YrsLookMedicineActivity.this, "暂无医学申请材料数据");
                    } else {
                        coverFuckBigJson(data);
                    }
                } else {
                    DialogUtils.showErrorDialog(YrsLookMedicineActivity.this, "查看医学申请材料失败请重试");
                }
            }

            @Override
            public void onFailure(Call<GlwLookMedicineBean> call, Throwable t) {
                // Retrofit reports network and conversion failures here. Only a dialog is shown,
                // and the list stays empty.
                DialogUtils.showErrorDialog(YrsLookMedicineActivity.this, "");
            }
        });
    }

    /**
     * 这个方法用来将原数据的Medicaldetail解析出来以后，全部往medicalInfo里面扔
     */
    private void coverFuckBigJson(YrsMedicine data) {
        // Rows are added in the order of the checks below, so that order is the display order. An
        // item is skipped when it or its value is null; a null title is still kept.
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<>();
        if (data.isSmoke != null) {
            if (data.isSmoke.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.isSmoke.title;
                check.value = data.isSmoke.value;
                list.add(check);
            }
        }
        if (data.geneDetection != null) {
            if (data.geneDetection.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.geneDetection.title;
                check.value = data.geneDetection.value;
                list.add(check);
            }
        }
        if (data.pathologicalType != null) {
            if (data.pathologicalType.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.pathologicalType.title;
                check.value = data.pathologicalType.value;
                list.add(check);
            }
        }
        if (data.tumorStaging != null) {
            if (data.tumorStaging.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.tumorStaging.title;
                check.value = data.tumorStaging.value;
                list.add(check);
            }
        }
        if (data.isChemotherapy != null) {
            if (data.isChemotherapy.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                // For this one chemotherapy answer the row is reshaped: the answer text becomes
                // the title and its time becomes the value. For example, that answer with time T
                // gives the row (answer text, T). Any other answer gives the plain (title, value)
                // pair.
                if ("针对局部晚期或转移性NSCLC进行的系统化疗".equals(data.isChemotherapy.value)) {
                    check.value = data.isChemotherapy.time;
                    check.title = data.isChemotherapy.value;
                } else {
                    check.value = data.isChemotherapy.value;
                    check.title = data.isChemotherapy.title;
                }
                list.add(check);
            }
        }
        if (data.imagingExamination != null) {
            if (data.imagingExamination.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.imagingExamination.title;
                check.value = data.imagingExamination.value;
                list.add(check);
            }
        }
        if (data.physicalState != null) {
            if (data.physicalState.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.physicalState.title;
                check.value = data.physicalState.value;
                list.add(check);
            }
        }
        if (data.treatmentEffect != null) {
            if (data.treatmentEffect.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.treatmentEffect.title;
                check.value = data.treatmentEffect.value;
                list.add(check);
            }
        }
        if (data.sideEffect != null) {
            if (data.sideEffect.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.sideEffect.title;
                check.value = data.sideEffect.value;
                list.add(check);
            }
        }
        if (data.isContinuedTreatment != null) {
            if (data.isContinuedTreatment.value != null) {
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                check.title = data.isContinuedTreatment.title;
                check.value = data.isContinuedTreatment.value;
                list.add(check);
            }
        }
        // Runs once per successful reply. An empty list still installs an adapter, just with no
        // rows.
        initRecyclerView(list);
    }

    /**
     * Each call builds a new layout manager and adapter around the given list, replacing any set
     * before.
     */
    private void initRecyclerView(List<GlwLookMedicineBean.MedicalInfoBean> list) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        medicineAdapter = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, list);
        rv.setAdapter(medicineAdapter);
    }

}
