/*
 * Shows one patient's medical application record as title/value rows in four lists.
 * initAllMembersView starts a dose-value request, fills the header from static Constant fields,
 * and then fetches the record for Constant.patientId. When the record arrives, its Medicaldetail
 * JSON is parsed into MedicalAbt3_PD. One of four row builders is then chosen from
 * Constant.aidmodelId and Constant.helpMode. Each builder fills a main list, TNM and CT lists
 * where it has them, and a RECIST/dosage list, then passes them to initRecyclerView.
 * initRecyclerView gives every RecyclerView a new adapter and hides the TNM and CT sections when
 * their lists are empty.
 */
package com.brinetra.patientsabt.improve.followUpAbt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpAbt.bean.ImageBean;
import com.brinetra.patientsabt.improve.followUpAbt.bean.MedicalAbt3_PD;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.GlwLookMedicineAdapter;
import com.brinetra.patientsabt.improve.users.entity.GlwLookMedicineBean;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbtLookMedicineActivity extends BaseActivity {
    @BindView(R.id.medical_photo_iv)
    CircleImageView imageView;
    @BindView(R.id.medical_name_tv)
    TextView name; //名字
    @BindView(R.id.serial_number_tv)
    TextView num;//编号
    @BindView(R.id.medical_project_tv)
    TextView projectName;//项目名
    @BindView(R.id.medical_age_tv)
    TextView age;//年龄
    @BindView(R.id.media_phone)
    TextView phone;//手机号
    @BindView(R.id.media_address)
    TextView address;//联系地址
    @BindView(R.id.look_medicine_rv)
    RecyclerView rv;
    @BindView(R.id.look_medicine_tnm)
    RecyclerView look_medicine_tnm;
    @BindView(R.id.look_medicine_ct)
    RecyclerView look_medicine_ct;
    @BindView(R.id.look_medicine_RECIST)
    RecyclerView look_medicine_RECIST;
    @BindView(R.id.tnm_ll)
    LinearLayout tnm_ll;
    @BindView(R.id.ct_ll)
    LinearLayout ct_ll;

    /**
     * One adapter per RecyclerView. Each initRecyclerView call replaces all four adapters; none
     * are updated in place.
     */
    private GlwLookMedicineAdapter medicineAdapter;
    private GlwLookMedicineAdapter medicineAdapterTnm;
    private GlwLookMedicineAdapter medicineAdapterCt;
    private GlwLookMedicineAdapter medicineAdapterRECIST;
    /**
     * Maps DoseValueBean.id to its dose string. converDoseValue writes to it.
     */
    private Map<String, String> doseMap = new HashMap<String, String>();

    private GlwLookMedicineBean bean;

    /**
     * The layout that must contain every id bound by the view fields above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.abt_look_medicine_activity;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(getClass().getName());
        initDoseMap();
        initData();
        getData();
    }

    /**
     * Asks the service for the dose values of Constant.diseaseId. enqueue returns at once, and the
     * response is handled in the callback.
     */
    private void initDoseMap() {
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
     * A null list throws on iteration. A repeated id overwrites the dose stored for it earlier, so
     * the last entry with that id wins.
     */
    private void converDoseValue(List<DoseValueBean> list) {
        for (DoseValueBean bean : list) {
            doseMap.put(bean.id, bean.dose);
        }
    }

    /**
     * Fills the header from static Constant fields before the record request has answered.
     * Constant.projectId must be non-null because equals is called on it. "4" selects one
     * project-name string, and every other value selects the other string.
     */
    private void initData() {
        Glide.with(this).load(Constant.photo).into(imageView);
        name.setText(Constant.name);
        if (Constant.projectId.equals("4")) {
            projectName.setText(R.string.project_name_for_id_4);
        } else {
            projectName.setText(R.string.project_name_for_id_6);
        }
        // The age is shown with a unit suffix appended, so an age of 56 is shown as "56岁".
        age.setText(Constant.age + "岁");
        phone.setText(Constant.telephone);
        address.setText(Constant.address);
    }

    /**
     * Fetches the record for Constant.patientId. All row building happens in onResponse, so the
     * lists stay unset until the service answers.
     */
    private void getData() {
        Call<GlwLookMedicineBean> call = Api.getInstance().service.getLookMedicine(Constant.patientId);
        call.enqueue(new Callback<GlwLookMedicineBean>() {
            @Override
            public void onResponse(Call<GlwLookMedicineBean> call, Response<GlwLookMedicineBean> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // shows the retry dialog.
                if (response.code() == 200) {
                    GlwLookMedicineBean result = response.body();
                    // A missing body becomes a null JSON string here instead of being
                    // dereferenced. result is still used by the builders below, but they run only
                    // when data was parsed from it.
                    String bigFuckJson = result == null ? null : result.Medicaldetail;
                    MedicalAbt3_PD data = JsonUtil.jsonString2Bean(bigFuckJson, MedicalAbt3_PD.class);
                    // When nothing could be parsed, only the error dialog is shown and
                    // initRecyclerView is never called, so the lists stay empty.
                    if (null == data) {
                        DialogUtils.showErrorDialog(AbtLookMedicineActivity.this, "暂无医学申请材料数据");
                    } else {
                        Logger.d("aidmodelId: " + Constant.aidmodelId);
                        // Checks run in this order. A null aidmodelId uses the two-plus-two
                        // builder. "19" uses coverFuckBigJsonForLow with startDiagnoseTime, and
                        // "20" uses coverFuckBigJson. Only after those does helpMode count: "1"
                        // gives two-plus-two, and anything else gives one-plus-three. For example,
                        // aidmodelId "21" with helpMode "2" reaches
                        // coverFuckBigJsonForOnePlusThree. helpMode must be non-null in that last
                        // step.
                        if (Constant.aidmodelId == null){
                            //二+二
                            coverFuckBigJsonForTwoPlusTwo(data, result, result.treatStartTime);
                        }else  if (Constant.aidmodelId.equals("19")) {
                            //低频
                            coverFuckBigJsonForLow(data, result, result.startDiagnoseTime);
                        } else if (Constant.aidmodelId.equals("20")) {
                            //高频
                            coverFuckBigJson(data, result, result.treatStartTime);
                        } else if (Constant.helpMode.equals("1")){
                            //二+二
                            coverFuckBigJsonForTwoPlusTwo(data, result, result.treatStartTime);
                        }else {
                            //一+三
                            coverFuckBigJsonForOnePlusThree(data, result, result.treatStartTime);
                        }
                    }
                } else {
                    // Non-200 responses land here with the retry message, and no rows are built.
                    DialogUtils.showErrorDialog(AbtLookMedicineActivity.this, "查看医学申请材料失败请重试");
                }
            }

            @Override
            public void onFailure(Call<GlwLookMedicineBean> call, Throwable t) {
                // Called for failures without an HTTP response, such as a network or conversion
                // error. An empty message is passed to the dialog.
                DialogUtils.showErrorDialog(AbtLookMedicineActivity.this, "");
            }
        });
    }

    /**
     * 一+三
     */
    private void coverFuckBigJsonForOnePlusThree(MedicalAbt3_PD data, GlwLookMedicineBean result, String time) {
        TimeUtil.utcTodate(time);
        // This builder fills only the main list and the dosage list. It passes null for TNM and
        // CT, which makes initRecyclerView hide both sections.
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        //再次使用爱必妥治疗日期
        GlwLookMedicineBean.MedicalInfoBean date1 = new GlwLookMedicineBean.MedicalInfoBean();
        // Both retreatment rows are added unconditionally with the placeholder "--". They do not
        // read data or time.
        date1.title = "再次使用爱必妥治疗日期";
        date1.value = "--";
        list.add(date1);

        GlwLookMedicineBean.MedicalInfoBean date2 = new GlwLookMedicineBean.MedicalInfoBean();
        date2.title = "再次爱必妥治疗疗程(月)";
        date2.value = "--";
        list.add(date2);

        //是否有可医学评价病灶
        if (data.ABTmedicalEvaluationFocus != null && data.ABTmedicalEvaluationFocus.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "在接受爱必妥治疗期间是否有可医学评价病灶";
            check.value = data.ABTmedicalEvaluationFocus.value;
            list.add(check);
        }
        //RECIST
        if (null != data.treatmentEffect && null != data.treatmentEffect.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "按照RECIST标准评估爱必妥治疗效果";
            check.value = data.treatmentEffect.value;
            list.add(check);
        }
        //增加体力状态
        if ((null != data.physicalState) && (null != data.physicalState.value)) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "体力状况(PS评分)";
            check.value = data.physicalState.value;
            list.add(check);
        }
        //建议用量
        List<GlwLookMedicineBean.MedicalInfoBean> recistList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // The resulting value reads "<suggestUsageDosage.value>:共<n>瓶", where n is the sum of the
        // dosage strings. Dosages "2" and "1" give "…:共3瓶".
        if (data.suggestUsageDosage != null && data.suggestUsageDosage.title != null && data.suggestUsageDosage.consumptionArr != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            // Here the title is a fixed string, while the other builders take
            // suggestUsageDosage.title. The title null-check above still decides whether the row
            // appears.
            check.title = "建议爱必妥继续治疗用量";
            int number = 0;
            for (int i = 0; i < data.suggestUsageDosage.consumptionArr.size(); i++) {
                String s = data.suggestUsageDosage.consumptionArr.get(i).dosage;
                // Integer.valueOf throws NumberFormatException for a null or non-numeric dosage,
                // which would abort the whole builder. An empty consumptionArr gives a total of 0.
                number += Integer.valueOf(s);
            }
            // String concatenation prints a null suggestUsageDosage.value as "null", for example
            // "null:共3瓶".
            check.value = data.suggestUsageDosage.value + ":共" + number + "瓶";
            recistList.add(check);
        }
        initRecyclerView(list, null, null, recistList);
    }

    /**
     * 低频
     */
    private void coverFuckBigJsonForLow(MedicalAbt3_PD data, GlwLookMedicineBean result, String time) {
        // The builder for aidmodelId "19". It receives startDiagnoseTime, and its first row labels
        // that time as the first-diagnosis date.
        String times = TimeUtil.utcTodate(time);
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();

        //首次诊断时间
        GlwLookMedicineBean.MedicalInfoBean checkTime = new GlwLookMedicineBean.MedicalInfoBean();
        checkTime.title = "首次诊断时间";
        // An empty formatted time is replaced with "--", so the first row is present even without
        // a date.
        if (times.equals("")) {
            checkTime.value = "--";
        } else {
            checkTime.value = times;
        }
        list.add(checkTime);

        //疾病诊断
        if (data.medicalcheck != null && data.medicalcheck.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "疾病诊断";
            check.value = result.diseaseName;
            list.add(check);
        }

        //诊断组织来源
        if (data.diagnosticSource != null && data.diagnosticSource.value != null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "诊断组织来源";
            // An empty source list adds no row even though check was already created. Each element
            // is followed by a space, so ["A", "B"] becomes "A B ".
            if (data.diagnosticSource.value.size() > 0) {
                String s = "";
                for (int i = 0; i < data.diagnosticSource.value.size(); i++) {
                    s = s + data.diagnosticSource.value.get(i) + " ";
                }
                check.value = s;
                list.add(check);
            }
        }

        //病理类型
        if (data.pathologicalType != null && data.pathologicalType.value != null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "病理类型";
            // When the pathological type is "其他", the free-text value2 is shown in place of the
            // fixed option.
            if ("其他".equals(data.pathologicalType.value)){
                check.value = data.pathologicalType.value2;
            }else {
                check.value = data.pathologicalType.value;
            }
            list.add(check);
        }

        //转移
        if (null != data.isMetastases && null != data.isMetastases.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            // The row title comes from the parsed data, so it shows whatever label the JSON
            // carried.
            check.title = data.isMetastases.title;
            check.value = data.isMetastases.value;
            list.add(check);
        }

        //转移部位
        if (null != data.transferSite && null != data.transferSite.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.transferSite.title;
            // An empty site list drops the row, the same as an empty source list. The sites are
            // joined with a trailing space.
            if (data.transferSite.value.size() > 0) {
                String s = "";
                for (int i = 0; i < data.transferSite.value.size(); i++) {
                    s = s + data.transferSite.value.get(i) + " ";
                }
                check.value = s;
                list.add(check);
            }
        }

        //是否有可医学评价病灶
        if (data.medicalEvaluationFocus != null && data.medicalEvaluationFocus.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "是否有可医学评价病灶";
            check.value = data.medicalEvaluationFocus.value;
            list.add(check);
        }

        //是否为LLD患者
        if (data.isLLDPatient != null && data.isLLDPatient.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isLLDPatient.title;
            check.value = data.isLLDPatient.value;
            list.add(check);
        }
        //RAS基因检测结果
        if (data.RASGeneDetectionResults != null && data.RASGeneDetectionResults.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.RASGeneDetectionResults.title;
            check.value = data.RASGeneDetectionResults.value;
            list.add(check);
        }

        //是否化疗
        if (data.isChemotherapy != null && data.isChemotherapy.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "是否化疗";
            check.value = data.isChemotherapy.value;
            list.add(check);
        }

        //禁忌症
        if (data.contraindication != null && data.contraindication.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "患者是否存在使用爱必妥的禁忌症";
            check.value = data.contraindication.value;
            list.add(check);
        }

        //肿瘤TNM
        List<GlwLookMedicineBean.MedicalInfoBean> tnmList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // TNM is all or nothing. If any of T, N or M is null, tnmList stays empty and the whole TNM
        // section is hidden. Rows are always ordered T, N, M.
        if (data.tumorStagingTNM != null && data.tumorStagingTNM.value_T != null && data.tumorStagingTNM.value_N != null && data.tumorStagingTNM.value_M != null) {
            GlwLookMedicineBean.MedicalInfoBean checkT = new GlwLookMedicineBean.MedicalInfoBean();
            checkT.title = "T";
            checkT.value = data.tumorStagingTNM.value_T;
            GlwLookMedicineBean.MedicalInfoBean checkN = new GlwLookMedicineBean.MedicalInfoBean();
            checkN.title = "N";
            checkN.value = data.tumorStagingTNM.value_N;
            GlwLookMedicineBean.MedicalInfoBean checkM = new GlwLookMedicineBean.MedicalInfoBean();
            checkM.title = "M";
            checkM.value = data.tumorStagingTNM.value_M;
            tnmList.add(checkT);
            tnmList.add(checkN);
            tnmList.add(checkM);
        }

        //实验室与影像检查
        List<GlwLookMedicineBean.MedicalInfoBean> ctList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // A null laboratoryAndImaging.title skips the whole CT section, even though the title is
        // never shown.
        if (data.laboratoryAndImaging != null && data.laboratoryAndImaging.title != null && data.laboratoryAndImaging.value != null) {
            for (int i = 0; i < data.laboratoryAndImaging.value.size(); i++) {
                ImageBean ib = data.laboratoryAndImaging.value.get(i);
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                // Each ImageBean becomes one row, and its value is ib.time. The title is ib.value
                // when that is non-empty, otherwise ib.type. For example, value "" with type "CT"
                // gives the title "CT".
                if (ib.value != null && !ib.value.equals("")){
                    check.title = ib.value;
                    check.value = ib.time;
                }else {
                    check.title = ib.type;
                    check.value = ib.time;
                }
                ctList.add(check);
            }
        }

        //体力状况及建议用量
        List<GlwLookMedicineBean.MedicalInfoBean> recistList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // recistList holds physical state first, then the dosage total. Either row drops out
        // independently when its data is missing.
        if (null != data.physicalState && null != data.physicalState.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.physicalState.title;
            check.value = data.physicalState.value;
            recistList.add(check);
        }
        if (data.suggestUsageDosage != null && data.suggestUsageDosage.title != null && data.suggestUsageDosage.consumptionArr != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            // The title is taken from the data, unlike the fixed title in the one-plus-three
            // builder. The bottle total is summed the same way.
            check.title = data.suggestUsageDosage.title;
            int number = 0;
            for (int i = 0; i < data.suggestUsageDosage.consumptionArr.size(); i++) {
                String s = data.suggestUsageDosage.consumptionArr.get(i).dosage;
                number += Integer.valueOf(s);
            }
            check.value = data.suggestUsageDosage.value + ":共" + number + "瓶";
            recistList.add(check);
        }

        // All three secondary lists are non-null here, so visibility depends only on whether
        // tnmList and ctList have rows.
        initRecyclerView(list, tnmList, ctList, recistList);
    }

    /**
     * 二+二
     */
    private void coverFuckBigJsonForTwoPlusTwo(MedicalAbt3_PD data, GlwLookMedicineBean result, String time) {
        // Reached when aidmodelId is null, or when it is neither "19" nor "20" and helpMode is
        // "1". It receives treatStartTime.
        String times = TimeUtil.utcTodate(time);
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();

        //开始治疗时间
        GlwLookMedicineBean.MedicalInfoBean checkTime = new GlwLookMedicineBean.MedicalInfoBean();
        checkTime.title = "开始治疗时间";
        if (times.equals("")) {
            checkTime.value = "--";
        } else {
            checkTime.value = times;
        }
        list.add(checkTime);

        //疾病诊断
        if (data.medicalcheck != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.medicalcheck.title;    //疾病诊断
            // Only the first element of medicalcheck.value is shown, and a null or empty list
            // falls back to result.diseaseName.
            if (data.medicalcheck.value != null && !data.medicalcheck.value.isEmpty()) {
                check.value = data.medicalcheck.value.get(0);
            } else {
                check.value = result.diseaseName;
            }
            list.add(check);
        }

        //诊断组织来源
        if (data.diagnosticSource != null && data.diagnosticSource.value != null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            // Unlike the low builder, this title comes from the data rather than a fixed label.
            check.title = data.diagnosticSource.title;
            if (data.diagnosticSource.value.size() > 0) {
                String s = "";
                for (int i = 0; i < data.diagnosticSource.value.size(); i++) {
                    s = s + data.diagnosticSource.value.get(i) + " ";
                }
                check.value = s;
                list.add(check);
            }
        }

        //病理类型
        if (data.pathologicalType != null && data.pathologicalType.value != null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "病理类型";
            if ("其他".equals(data.pathologicalType.value)){
                check.value = data.pathologicalType.value2;
            }else {
                check.value = data.pathologicalType.value;
            }
            list.add(check);
        }

        //转移
        if (null != data.isMetastases && null != data.isMetastases.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isMetastases.title;
            check.value = data.isMetastases.value;
            list.add(check);
        }

        //转移部位
        if (null != data.transferSite && null != data.transferSite.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.transferSite.title;
            if (data.transferSite.value.size() > 0) {
                String s = "";
                for (int i = 0; i < data.transferSite.value.size(); i++) {
                    s = s + data.transferSite.value.get(i) + " ";
                }
                check.value = s;
                list.add(check);
            }
        }

        //是否有可医学评价病灶
        if (data.ABTmedicalEvaluationFocus != null && data.ABTmedicalEvaluationFocus.value != null) {
            // Reads ABTmedicalEvaluationFocus and takes its title from the data as well.
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.ABTmedicalEvaluationFocus.title;
            check.value = data.ABTmedicalEvaluationFocus.value;
            list.add(check);
        }

        //是否为LLD患者
        if (data.isLLDPatient != null && data.isLLDPatient.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isLLDPatient.title;
            check.value = data.isLLDPatient.value;
            list.add(check);
        }

        //是否联合化疗
        if (data.isCombinedChemotherapy != null && data.isCombinedChemotherapy.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isCombinedChemotherapy.title;
            check.value = data.isCombinedChemotherapy.value;
            list.add(check);
        }
        //RAS基因检测结果
        if (data.RASGeneDetectionResults != null && data.RASGeneDetectionResults.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.RASGeneDetectionResults.title;
            check.value = data.RASGeneDetectionResults.value;
            list.add(check);
        }

        //肿瘤TNM
        List<GlwLookMedicineBean.MedicalInfoBean> tnmList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // Same all-or-nothing TNM rule as the low builder. A single missing stage hides the
        // section.
        if (data.tumorStagingTNM != null && data.tumorStagingTNM.value_T != null && data.tumorStagingTNM.value_N != null && data.tumorStagingTNM.value_M != null) {
            GlwLookMedicineBean.MedicalInfoBean checkT = new GlwLookMedicineBean.MedicalInfoBean();
            checkT.title = "T";
            checkT.value = data.tumorStagingTNM.value_T;
            GlwLookMedicineBean.MedicalInfoBean checkN = new GlwLookMedicineBean.MedicalInfoBean();
            checkN.title = "N";
            checkN.value = data.tumorStagingTNM.value_N;
            GlwLookMedicineBean.MedicalInfoBean checkM = new GlwLookMedicineBean.MedicalInfoBean();
            checkM.title = "M";
            checkM.value = data.tumorStagingTNM.value_M;
            tnmList.add(checkT);
            tnmList.add(checkN);
            tnmList.add(checkM);
        }
        //实验室与影像检查
        List<GlwLookMedicineBean.MedicalInfoBean> ctList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // CT rows follow the same title choice as the low builder: the non-empty ib.value, else
        // ib.type.
        if (data.laboratoryAndImaging != null && data.laboratoryAndImaging.title != null && data.laboratoryAndImaging.value != null) {
            for (int i = 0; i < data.laboratoryAndImaging.value.size(); i++) {
                ImageBean ib = data.laboratoryAndImaging.value.get(i);
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                if (ib.value != null && !ib.value.equals("")){
                    check.title = ib.value;
                    check.value = ib.time;
                }else {
                    check.title = ib.type;
                    check.value = ib.time;
                }
                ctList.add(check);
            }
        }
        //体力状况及建议用量
        List<GlwLookMedicineBean.MedicalInfoBean> recistList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        if (null != data.physicalState && null != data.physicalState.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.physicalState.title;
            check.value = data.physicalState.value;
            recistList.add(check);
        }
        if (data.suggestUsageDosage != null && data.suggestUsageDosage.title != null && data.suggestUsageDosage.consumptionArr != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.suggestUsageDosage.title;
            int number = 0;
            for (int i = 0; i < data.suggestUsageDosage.consumptionArr.size(); i++) {
                String s = data.suggestUsageDosage.consumptionArr.get(i).dosage;
                // A non-numeric dosage throws here as it does in the other builders, so the lists
                // are never shown for that record.
                number += Integer.valueOf(s);
            }
            check.value = data.suggestUsageDosage.value + ":共" + number + "瓶";
            recistList.add(check);
        }

        initRecyclerView(list, tnmList, ctList, recistList);
    }

    /**
     * 高频
     */
    private void coverFuckBigJson(MedicalAbt3_PD data, GlwLookMedicineBean result, String time) {
        // The builder for aidmodelId "20". Its main, TNM and CT rows match the two-plus-two
        // builder, and only recistList differs.
        String times = TimeUtil.utcTodate(time);
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();

        //开始治疗时间
        GlwLookMedicineBean.MedicalInfoBean checkTime = new GlwLookMedicineBean.MedicalInfoBean();
        checkTime.title = "开始治疗时间";
        if (times.equals("")) {
            checkTime.value = "--";
        } else {
            checkTime.value = times;
        }
        list.add(checkTime);

        //疾病诊断
        if (data.medicalcheck != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.medicalcheck.title;
            if (data.medicalcheck.value != null && !data.medicalcheck.value.isEmpty()) {
                check.value = data.medicalcheck.value.get(0);
            } else {
                check.value = result.diseaseName;
            }
            list.add(check);
        }

        //诊断组织来源
        if (data.diagnosticSource != null && data.diagnosticSource.value != null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.diagnosticSource.title;
            if (data.diagnosticSource.value.size() > 0) {
                String s = "";
                for (int i = 0; i < data.diagnosticSource.value.size(); i++) {
                    s = s + data.diagnosticSource.value.get(i) + " ";
                }
                check.value = s;
                list.add(check);
            }
        }

        //病理类型
        if (data.pathologicalType != null && data.pathologicalType.value != null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "病理类型";
            if ("其他".equals(data.pathologicalType.value)){
                check.value = data.pathologicalType.value2;
            }else {
                check.value = data.pathologicalType.value;
            }
            list.add(check);
        }

        //转移
        if (null != data.isMetastases && null != data.isMetastases.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isMetastases.title;
            check.value = data.isMetastases.value;
            list.add(check);
        }

        //转移部位
        if (null != data.transferSite && null != data.transferSite.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.transferSite.title;
            if (data.transferSite.value.size() > 0) {
                String s = "";
                for (int i = 0; i < data.transferSite.value.size(); i++) {
                    s = s + data.transferSite.value.get(i) + " ";
                }
                check.value = s;
                list.add(check);
            }
        }

        //是否有可医学评价病灶
        if (data.ABTmedicalEvaluationFocus != null && data.ABTmedicalEvaluationFocus.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.ABTmedicalEvaluationFocus.title;
            check.value = data.ABTmedicalEvaluationFocus.value;
            list.add(check);
        }

        //是否为LLD患者
        if (data.isLLDPatient != null && data.isLLDPatient.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isLLDPatient.title;
            check.value = data.isLLDPatient.value;
            list.add(check);
        }

        //是否联合化疗
        if (data.isCombinedChemotherapy != null && data.isCombinedChemotherapy.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isCombinedChemotherapy.title;
            check.value = data.isCombinedChemotherapy.value;
            list.add(check);
        }
        //RAS基因检测结果
        if (data.RASGeneDetectionResults != null && data.RASGeneDetectionResults.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.RASGeneDetectionResults.title;
            check.value = data.RASGeneDetectionResults.value;
            list.add(check);
        }

        //肿瘤TNM
        List<GlwLookMedicineBean.MedicalInfoBean> tnmList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // The TNM rows are added only as a complete T, N, M triple.
        if (data.tumorStagingTNM != null && data.tumorStagingTNM.value_T != null && data.tumorStagingTNM.value_N != null && data.tumorStagingTNM.value_M != null) {
            GlwLookMedicineBean.MedicalInfoBean checkT = new GlwLookMedicineBean.MedicalInfoBean();
            checkT.title = "T";
            checkT.value = data.tumorStagingTNM.value_T;
            GlwLookMedicineBean.MedicalInfoBean checkN = new GlwLookMedicineBean.MedicalInfoBean();
            checkN.title = "N";
            checkN.value = data.tumorStagingTNM.value_N;
            GlwLookMedicineBean.MedicalInfoBean checkM = new GlwLookMedicineBean.MedicalInfoBean();
            checkM.title = "M";
            checkM.value = data.tumorStagingTNM.value_M;
            tnmList.add(checkT);
            tnmList.add(checkN);
            tnmList.add(checkM);
        }
        //实验室与影像检查
        List<GlwLookMedicineBean.MedicalInfoBean> ctList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // Each imaging entry becomes one row whose value is its time.
        if (data.laboratoryAndImaging != null && data.laboratoryAndImaging.title != null && data.laboratoryAndImaging.value != null) {
            for (int i = 0; i < data.laboratoryAndImaging.value.size(); i++) {
                ImageBean ib = data.laboratoryAndImaging.value.get(i);
                GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
                if (ib.value != null && !ib.value.equals("")){
                    check.title = ib.value;
                    check.value = ib.time;
                }else {
                    check.title = ib.type;
                    check.value = ib.time;
                }
                ctList.add(check);
            }
        }
        //治疗效果、体力状况及建议用量
        List<GlwLookMedicineBean.MedicalInfoBean> recistList = new ArrayList<GlwLookMedicineBean.MedicalInfoBean>();
        // The treatment-effect row comes first in recistList and uses a fixed title instead of one
        // from the data.
        if (null != data.treatmentEffect && null != data.treatmentEffect.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = "按照RECIST标准评估爱必妥治疗效果";
            check.value = data.treatmentEffect.value;
            recistList.add(check);
        }
        if (null != data.physicalState && null != data.physicalState.value) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.physicalState.title;
            check.value = data.physicalState.value;
            recistList.add(check);
        }
        if (data.suggestUsageDosage != null && data.suggestUsageDosage.title != null && data.suggestUsageDosage.consumptionArr != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.suggestUsageDosage.title;
            int number = 0;
            for (int i = 0; i < data.suggestUsageDosage.consumptionArr.size(); i++) {
                String s = data.suggestUsageDosage.consumptionArr.get(i).dosage;
                // The sum of every consumptionArr dosage becomes the bottle count shown in the
                // next line.
                number += Integer.valueOf(s);
            }
            check.value = data.suggestUsageDosage.value + ":共" + number + "瓶";
            recistList.add(check);
        }

        initRecyclerView(list, tnmList, ctList, recistList);
    }

    private void initRecyclerView(List<GlwLookMedicineBean.MedicalInfoBean> list,
                                  List<GlwLookMedicineBean.MedicalInfoBean> tnmList,
                                  List<GlwLookMedicineBean.MedicalInfoBean> ctList,
                                  List<GlwLookMedicineBean.MedicalInfoBean> recistList) {
        // Each call builds a new layout manager and adapter for every list. The main list is shown
        // whether or not it has rows.
        rv.setLayoutManager(new LinearLayoutManager(this));
        medicineAdapter = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, list);
        rv.setAdapter(medicineAdapter);

        // A null or empty list sets the section GONE and leaves the RecyclerView's adapter as it
        // was. The one-plus-three builder's null lists take this branch.
        if (null != tnmList && tnmList.size() > 0) {
            // look_medicine_tnm
            tnm_ll.setVisibility(View.VISIBLE);
            look_medicine_tnm.setLayoutManager(new LinearLayoutManager(this));
            medicineAdapterTnm = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, tnmList);
            look_medicine_tnm.setAdapter(medicineAdapterTnm);
        } else {
            tnm_ll.setVisibility(View.GONE);
        }

        // The CT section follows the same rule as TNM: it is visible only with at least one row.
        if (null != ctList && ctList.size() > 0) {
            //look_medicine_ct
            ct_ll.setVisibility(View.VISIBLE);
            look_medicine_ct.setLayoutManager(new LinearLayoutManager(this));
            medicineAdapterCt = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, ctList);
            look_medicine_ct.setAdapter(medicineAdapterCt);
        } else {
            ct_ll.setVisibility(View.GONE);
        }
        //look_medicine_RECIST
        look_medicine_RECIST.setLayoutManager(new LinearLayoutManager(this));
        // recistList is not null-checked here. Every builder passes a new, non-null list.
        medicineAdapterRECIST = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, recistList);
        // The RECIST list gets an adapter even when it is empty, and its container visibility is
        // never changed.
        look_medicine_RECIST.setAdapter(medicineAdapterRECIST);
    }
}
