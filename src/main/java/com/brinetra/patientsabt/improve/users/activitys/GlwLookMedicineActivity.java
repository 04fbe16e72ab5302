/*
 * Shows one patient's medical application material: the header views are filled from static
 * Constant fields, and a list of title/value rows comes from the server. Startup enqueues a
 * request for dose values keyed by Constant.diseaseId. Whichever of that request's callbacks runs,
 * it then requests the patient's detail by Constant.patientId, so the dose map is complete before
 * the detail is parsed. The detail carries a JSON string that is parsed into a MedicaldetailBean,
 * flattened by coverFuckBigJson into an ordered row list and handed to a new adapter on the
 * RecyclerView. The annotated view fields are filled by the matching ViewBinder.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.GlwLookMedicineAdapter;
import com.brinetra.patientsabt.improve.users.entity.GlwLookMedicineBean;
import com.brinetra.patientsabt.improve.users.entity.MedicaldetailBean;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.GlideUtils;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Function: 查看医学申请材料
 */

public class GlwLookMedicineActivity extends BaseActivity {
    /**
     * These eight view fields are set when the ViewBinder binds this activity and set back to null
     * by its unbinder.
     */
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

    @Override
    public int getContentViewId() {
        return R.layout.glw_look_medicine_activity;
    }

    /**
     * Maps a dose id to its display text. converDoseValue fills it, and it is read only when the
     * next-stage dosage row is built; if the dose request fails, the map stays empty.
     */
    private Map<String,String> doseMap = new HashMap<>();

    /**
     * Fills the header, then asks for the dose values; the detail is requested once they have
     * answered, so that its dose id finds its text.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(getClass().getName());
        // enqueue returns at once, so initData fills the header before either dose callback runs;
        // the detail request is started from inside the dose callback, not from here.
        initDoseMap();
        initData();
    }
    /**
     * Both callbacks end in getData, so the detail is always requested, with or without dose
     * texts.
     */
    private void initDoseMap() {
        Call<List<DoseValueBean>> call = Api.getInstance().service.getDoseValue(Constant.diseaseId);
        call.enqueue(new Callback<List<DoseValueBean>>() {
            @Override
            public void onResponse(Call<List<DoseValueBean>> call, Response<List<DoseValueBean>> response) {
                // A non-success status leaves the body null; converDoseValue then returns without
                // touching the map, and getData still runs.
                List<DoseValueBean> result = response.body();
                converDoseValue(result);
                getData();
            }
            @Override
            public void onFailure(Call<List<DoseValueBean>> call, Throwable t) {
                // The detail is still loaded after a failed dose lookup; only the dosage row loses
                // its text.
                getData();
            }
        });
    }
    /**
     * Copies each bean's id and dose into doseMap. A repeated id keeps the last dose seen: for
     * example, entries ("1","A") then ("1","B") leave "1" mapped to "B".
     */
    private void converDoseValue(List<DoseValueBean> list) {
        if (list == null) {
            return;
        }
        for (DoseValueBean bean : list) {
            doseMap.put(bean.id,bean.dose);
        }
    }

    /**
     * All header values are static Constant fields set elsewhere. The age gets the "岁" suffix, so
     * 35 shows as "35岁", and the project and disease names are joined with no separator. The photo
     * url first goes through UFileOptions.getAuthUrl and is passed with R.mipmap.photo to
     * GlideUtils.
     */
    private void initData() {
        GlideUtils.with(this,UFileOptions.getAuthUrl(Constant.photo),imageView,R.mipmap.photo);
        name.setText(Constant.name);
        projectName.setText(Constant.projectName + Constant.diseaseName);
        age.setText(Constant.age + "岁");
        phone.setText(Constant.telephone);
        address.setText(Constant.address);
    }

    /**
     * Only status 200 is parsed. Any other code shows an error dialog with a retry message, and a
     * transport failure shows one with an empty message.
     */
    private void getData() {
        Call<GlwLookMedicineBean> call = Api.getInstance().service.getLookMedicine(Constant.patientId);
        call.enqueue(new Callback<GlwLookMedicineBean>() {
            @Override
            public void onResponse(Call<GlwLookMedicineBean> call, Response<GlwLookMedicineBean> response) {
                if (response.code() == 200) {
                    GlwLookMedicineBean result = response.body();
                    // Medicaldetail is itself a JSON string inside the response, so it needs a
                    // second parse into MedicaldetailBean before any rows can be built.
                    String bigFuckJson = result.Medicaldetail;
                    MedicaldetailBean data = JsonUtil.jsonString2Bean(bigFuckJson,MedicaldetailBean.class);
                    coverFuckBigJson(data);
                } else
                    DialogUtils.showErrorDialog(GlwLookMedicineActivity.this, "查看医学申请材料失败请重试");
            }
            @Override
            public void onFailure(Call<GlwLookMedicineBean> call, Throwable t) {
                DialogUtils.showErrorDialog(GlwLookMedicineActivity.this, "");
            }
        });
    }

    /**
     * Flattens the detail into display rows; the order of the if blocks below is the order shown
     * on screen. A section is added only when it has content. Grouped sections (proofAgain, cdog,
     * treatment, effect) add a header row whose value is "--", followed by one row per sub-item.
     */
    private void coverFuckBigJson(MedicaldetailBean data) {
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<>();
        // The isEmpty check guarantees that get(0) below has an element.
        if (data.getMedicalcheck() != null && !data.getMedicalcheck().getValue().isEmpty()) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.getMedicalcheck().getTitle();
            StringBuilder valueBuilder = new StringBuilder();
            //如果有多个值,就拼接起来
            int size = data.getMedicalcheck().getValue().size();
            // A single value is used as is; with several, each is followed by a newline, so
            // ["a","b"] becomes "a\nb\n" with a trailing newline.
            if (size <= 1) {
                valueBuilder.append(data.getMedicalcheck().getValue().get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    valueBuilder.append(data.getMedicalcheck().getValue().get(i) + "\n");
                }
            }
            check.value = valueBuilder.toString();
            list.add(check);
        }
        // The group appears only when the ph sub-item has a non-empty value. bcrAbl is then added
        // even if its value is empty, and a null title or value becomes "".
        if (data.getProofAgain() != null && data.getProofAgain().getValue() != null &&
                data.getProofAgain().getValue().getPh() != null &&
                !TextUtils.isEmpty(data.getProofAgain().getValue().getPh().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean proofAgain = new GlwLookMedicineBean.MedicalInfoBean();
            proofAgain.title = data.getProofAgain().getTitle();
            proofAgain.value = "--";
            list.add(proofAgain);

            // Unlike the cdog and treatment sub-rows, these rows get no leading space before the
            // title.
            GlwLookMedicineBean.MedicalInfoBean proofAgainPh = new GlwLookMedicineBean.MedicalInfoBean();
            proofAgainPh.title = data.getProofAgain().getValue().getPh().getTitle() == null ? "" : data.getProofAgain().getValue().getPh().getTitle();
            proofAgainPh.value = data.getProofAgain().getValue().getPh().getValue() == null ? "" : data.getProofAgain().getValue().getPh().getValue();
            list.add(proofAgainPh);

            GlwLookMedicineBean.MedicalInfoBean proofAgainBcrAbl = new GlwLookMedicineBean.MedicalInfoBean();
            proofAgainBcrAbl.title = data.getProofAgain().getValue().getBcrAbl().getTitle() == null ? "" : data.getProofAgain().getValue().getBcrAbl().getTitle();
            proofAgainBcrAbl.value = data.getProofAgain().getValue().getBcrAbl().getValue() == null ? "" : data.getProofAgain().getValue().getBcrAbl().getValue();
            list.add(proofAgainBcrAbl);
        }
        // Only the first proof value is shown; any further entries are not read.
        if (data.getProof() != null && !data.getProof().getValue().isEmpty()) {
            GlwLookMedicineBean.MedicalInfoBean proof = new GlwLookMedicineBean.MedicalInfoBean();
            proof.title = data.getProof().getTitle();
            proof.value = data.getProof().getValue().get(0);
            list.add(proof);
        }
        //定位
        if (data.getPositon() != null && !TextUtils.isEmpty(data.getPositon().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean positon = new GlwLookMedicineBean.MedicalInfoBean();
            positon.title = data.getPositon().getTitle();
            positon.value = data.getPositon().getValue();
            list.add(positon);
        }
        //cdog
        if (data.getCdog() != null && data.getCdog().getValue() != null
                && data.getCdog().getValue().getCD34() != null
                && data.getCdog().getValue().getCD117() != null
                && data.getCdog().getValue().getDOG1() != null
                && (!TextUtils.isEmpty(data.getCdog().getValue().getCD34().getValue())
                || !TextUtils.isEmpty(data.getCdog().getValue().getCD117().getValue())
                || !TextUtils.isEmpty(data.getCdog().getValue().getDOG1().getValue()))) {
            // Reached only when all three markers are present and at least one has a value. All
            // three sub-rows are then added, each title with a leading space. For example, a CD34
            // value with empty CD117 and DOG1 gives four rows, two of them with empty values.
            GlwLookMedicineBean.MedicalInfoBean cdog = new GlwLookMedicineBean.MedicalInfoBean();
            cdog.title = data.getCdog().getTitle();
            cdog.value = "--";
            list.add(cdog);

            GlwLookMedicineBean.MedicalInfoBean cdogCd34 = new GlwLookMedicineBean.MedicalInfoBean();
            cdogCd34.title = " " + data.getCdog().getValue().getCD34().getTitle();
            cdogCd34.value = data.getCdog().getValue().getCD34().getValue();
            list.add(cdogCd34);

            GlwLookMedicineBean.MedicalInfoBean cdogCd117 = new GlwLookMedicineBean.MedicalInfoBean();
            cdogCd117.title = " " + data.getCdog().getValue().getCD117().getTitle();
            cdogCd117.value = data.getCdog().getValue().getCD117().getValue();
            list.add(cdogCd117);

            GlwLookMedicineBean.MedicalInfoBean cdogDog1 = new GlwLookMedicineBean.MedicalInfoBean();
            cdogDog1.title = " " + data.getCdog().getValue().getDOG1().getTitle();
            cdogDog1.value = data.getCdog().getValue().getDOG1().getValue();
            list.add(cdogDog1);
        }
        //cd34
        if (data.getCD34() != null && !TextUtils.isEmpty(data.getCD34().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean cD34 = new GlwLookMedicineBean.MedicalInfoBean();
            cD34.title = data.getCD34().getTitle();
            cD34.value = data.getCD34().getValue();
            list.add(cD34);
        }
        if (data.getResult() != null && !TextUtils.isEmpty(data.getResult().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean result = new GlwLookMedicineBean.MedicalInfoBean();
            result.title = data.getResult().getTitle();
            result.value = data.getResult().getValue();
            list.add(result);
        }
        //治疗模式
        if (data.getTreatmentModel() != null && !TextUtils.isEmpty(data.getTreatmentModel().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean treatmentModel = new GlwLookMedicineBean.MedicalInfoBean();
            treatmentModel.title = data.getTreatmentModel().getTitle();
            treatmentModel.value = data.getTreatmentModel().getValue();
            list.add(treatmentModel);
        }
        //耐受情况
        if (data.getIsTolerance() != null && !TextUtils.isEmpty(data.getIsTolerance().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean isTolerance = new GlwLookMedicineBean.MedicalInfoBean();
            isTolerance.title = data.getIsTolerance().getTitle();
            isTolerance.value = data.getIsTolerance().getValue();
            list.add(isTolerance);
        }
        //再加剂量
        if (data.getAgainDosage() != null && !TextUtils.isEmpty(data.getAgainDosage().getValue())) {
            // The title is fixed here rather than taken from the data. The stored value is a dose
            // id whose text is looked up in doseMap, which yields null if the dose request failed
            // or the id is unknown.
            GlwLookMedicineBean.MedicalInfoBean againDosage = new GlwLookMedicineBean.MedicalInfoBean();
            againDosage.title = "下阶段领药剂量";
            againDosage.value = doseMap.get(data.getAgainDosage().getValue());
            list.add(againDosage);
        }
        //既往治疗
        if (data.getTreatment() != null && (
                (data.getTreatment().getValue().getImatinib() != null || data.getTreatment().getValue().getTKI() != null
                        || data.getTreatment().getValue().getNoTKI() != null
                        || data.getTreatment().getValue().getBMT() != null
                        || data.getTreatment().getValue().getOther() != null) &&
                        (
                                (data.getTreatment().getValue().getImatinib() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getImatinib().getValue()))
                                        || (data.getTreatment().getValue().getTKI() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getTKI().getValue()))
                                        || (data.getTreatment().getValue().getNoTKI() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getNoTKI().getValue()))
                                        || (data.getTreatment().getValue().getBMT() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getBMT().getValue()))
                                        || (data.getTreatment().getValue().getOther() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getOther().getValue()))
                        )
        )
                ) {
            // Entered when at least one of the five sub-items has a non-empty value. Unlike cdog,
            // only non-empty sub-items get a row, each with a space before its title. For example,
            // if only TKI is filled, the result is the header row plus one TKI row.
            GlwLookMedicineBean.MedicalInfoBean treatment = new GlwLookMedicineBean.MedicalInfoBean();
            treatment.title = data.getTreatment().getTitle();
            treatment.value = "--";
            list.add(treatment);

            if (data.getTreatment().getValue().getImatinib() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getImatinib().getValue())) {
                GlwLookMedicineBean.MedicalInfoBean imatinib = new GlwLookMedicineBean.MedicalInfoBean();
                imatinib.title = " " + data.getTreatment().getValue().getImatinib().getTitle();
                imatinib.value = data.getTreatment().getValue().getImatinib().getValue();
                list.add(imatinib);
            }
            if (data.getTreatment().getValue().getTKI() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getTKI().getValue())) {
                GlwLookMedicineBean.MedicalInfoBean tKI = new GlwLookMedicineBean.MedicalInfoBean();
                tKI.title = " " + data.getTreatment().getValue().getTKI().getTitle();
                tKI.value = data.getTreatment().getValue().getTKI().getValue();
                list.add(tKI);
            }
            if (data.getTreatment().getValue().getNoTKI() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getNoTKI().getValue())) {
                GlwLookMedicineBean.MedicalInfoBean noTKI = new GlwLookMedicineBean.MedicalInfoBean();
                noTKI.title = " " + data.getTreatment().getValue().getNoTKI().getTitle();
                noTKI.value = data.getTreatment().getValue().getNoTKI().getValue();
                list.add(noTKI);
            }
            if (data.getTreatment().getValue().getBMT() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getBMT().getValue())) {
                GlwLookMedicineBean.MedicalInfoBean bMT = new GlwLookMedicineBean.MedicalInfoBean();
                bMT.title = " " + data.getTreatment().getValue().getBMT().getTitle();
                bMT.value = data.getTreatment().getValue().getBMT().getValue();
                list.add(bMT);
            }
            if (data.getTreatment().getValue().getOther() != null && !TextUtils.isEmpty(data.getTreatment().getValue().getOther().getValue())) {
                GlwLookMedicineBean.MedicalInfoBean other = new GlwLookMedicineBean.MedicalInfoBean();
                other.title = " " + data.getTreatment().getValue().getOther().getTitle();
                other.value = data.getTreatment().getValue().getOther().getValue();
                list.add(other);
            }
        }
        //疗效评估
        if (data.getEffect() != null && (
                !TextUtils.isEmpty(data.getEffect().getValue().getHR().getValue()) ||
                        !TextUtils.isEmpty(data.getEffect().getValue().getCyR().getValue()) ||
                        !TextUtils.isEmpty(data.getEffect().getValue().getMR().getValue()) ||
                        !TextUtils.isEmpty(data.getEffect().getValue().getPD().getValue())
        )) {
            // Entered when any of HR, CyR, MR or PD has text, yet all four rows are added, empty
            // ones included, with unindented titles.
            GlwLookMedicineBean.MedicalInfoBean effect = new GlwLookMedicineBean.MedicalInfoBean();
            effect.title = data.getEffect().getTitle();
            effect.value = "--";
            list.add(effect);

            GlwLookMedicineBean.MedicalInfoBean hr = new GlwLookMedicineBean.MedicalInfoBean();
            hr.title = data.getEffect().getValue().getHR().getTitle();
            hr.value = data.getEffect().getValue().getHR().getValue();
            list.add(hr);

            GlwLookMedicineBean.MedicalInfoBean cyR = new GlwLookMedicineBean.MedicalInfoBean();
            cyR.title = data.getEffect().getValue().getCyR().getTitle();
            cyR.value = data.getEffect().getValue().getCyR().getValue();
            list.add(cyR);

            GlwLookMedicineBean.MedicalInfoBean mr = new GlwLookMedicineBean.MedicalInfoBean();
            mr.title = data.getEffect().getValue().getMR().getTitle();
            mr.value = data.getEffect().getValue().getMR().getValue();
            list.add(mr);

            GlwLookMedicineBean.MedicalInfoBean pd = new GlwLookMedicineBean.MedicalInfoBean();
            pd.title = data.getEffect().getValue().getPD().getTitle();
            pd.value = data.getEffect().getValue().getPD().getValue();
            list.add(pd);
        }
        //建议
        if (data.getSuggest() != null && !TextUtils.isEmpty(data.getSuggest().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean suggest = new GlwLookMedicineBean.MedicalInfoBean();
            suggest.title = data.getSuggest().getTitle();
            suggest.value = data.getSuggest().getValue();
            list.add(suggest);
        }
        //是否符合标准
        if (data.getIsStandard() != null && !TextUtils.isEmpty(data.getIsStandard().getValue())) {
            GlwLookMedicineBean.MedicalInfoBean isStandard = new GlwLookMedicineBean.MedicalInfoBean();
            isStandard.title = data.getIsStandard().getTitle();
            isStandard.value = data.getIsStandard().getValue();
            list.add(isStandard);
        }

        // The list is empty when no section has content, and the adapter then receives no rows.
        initRecyclerView(list);
    }

    /**
     * Each call creates a new LayoutManager and adapter. The method runs once per successful
     * detail response.
     */
    private void initRecyclerView(List<GlwLookMedicineBean.MedicalInfoBean> list) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        medicineAdapter = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, list);
        rv.setAdapter(medicineAdapter);
    }
}
