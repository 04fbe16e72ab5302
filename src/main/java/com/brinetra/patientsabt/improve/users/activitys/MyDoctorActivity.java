/*
 * Shows the patient's assigned doctor. When the base activity calls initAllMembersView, init looks
 * up every view and doctorData then sends one asynchronous request for a MyDoctorBean. The
 * callback either passes the bean to setData, which loads the photo thumbnail and fills the text
 * views, or shows an error dialog. The same dialog appears for a non-200 status, an empty body or
 * a network failure. The views are looked up before the request is sent, so the callback always
 * finds its fields set.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.MyDoctorBean;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDoctorActivity extends BaseActivity {
    private CircleImageView mHeader;
    TextView doctor_phone_tv;
    TextView doctor_name_tv;
    TextView doctor_hospital;
    TextView doctor_surgery_tv;
    TextView docto_position_tv;
    TextView doctor_specialty_tv;
    TextView doctor_abstruct_tv;
    TextView doctor_age_tv;
    TextView doctor_project_tv;
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_doctor;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        doctorData();
    }
    /**
     * Looks up the header image and every text view by id; setData writes into these fields
     * without null checks, so this must run first.
     */
    private void init(){
        mHeader = findViewById(R.id.my_photo_iv);
        doctor_phone_tv = findViewById(R.id.doctor_phone_tv);
        doctor_name_tv = findViewById(R.id.doctor_name_tv);
        doctor_hospital = findViewById(R.id.doctor_hospital);
        doctor_surgery_tv = findViewById(R.id.doctor_surgery_tv);
        docto_position_tv = findViewById(R.id.docto_position_tv);
        doctor_specialty_tv = findViewById(R.id.doctor_specialty_tv);
        doctor_abstruct_tv = findViewById(R.id.doctor_abstruct_tv);
        doctor_age_tv = findViewById(R.id.doctor_age_tv);
        doctor_project_tv = findViewById(R.id.doctor_project_tv);
    }
    /**
     * Only one request is made per screen opening, and there is no retry: after an error the
     * dialog is the only result.
     */
    private void doctorData() {
        Call<MyDoctorBean> call = Api.getInstance().service.getMyDoctor();
        call.enqueue(new Callback<MyDoctorBean>() {
            @Override
            public void onResponse(Call<MyDoctorBean> call, Response<MyDoctorBean> response) {
                // Only HTTP 200 with a doctor fills the screen; anything else shows an error dialog
                // instead.
                if (response.code() == 200 && response.body() != null) {
                    MyDoctorBean result = response.body();
                    setData(result);
                } else {
                    DialogUtils.showErrorDialog(MyDoctorActivity.this, "查看我的医生失败请重试");
                }
            }

            @Override
            public void onFailure(Call<MyDoctorBean> call, Throwable t) {
                DialogUtils.showErrorDialog(MyDoctorActivity.this, "查看我的医生失败请重试");
            }
        });

    }
    private void setData(MyDoctorBean data){
        Log.d("tag", "header url = " + data.getPhoto());
        // The response can arrive after the user has left the screen; skipping the Glide load and
        // the text updates then avoids touching an activity that is finishing.
        if (!isFinishing()) {
            // The thumbnail parameters are appended with '&', so they extend the query string of
            // the signed URL from UFileOptions.getAuthUrl; the placeholder shows while the image
            // loads.
            Glide.with(this).load(UFileOptions.getAuthUrl(data.getPhoto()) + "&iopcmd=thumbnail&type=1&scale=20")
                    .asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.doctor_header)
                    .into(mHeader);
            doctor_name_tv.setText(data.getName());
            doctor_phone_tv.setText(data.getContactphone());
            doctor_hospital.setText(data.getHospitalName());
            doctor_surgery_tv.setText(data.getDepartmentName());
            docto_position_tv.setText(data.getJobName());
            doctor_specialty_tv.setText(data.getSpeciality());
            // A missing resume is written as empty text, so the field shows nothing for that
            // doctor.
            doctor_abstruct_tv.setText(data.getResume() == null ? "" : data.getResume());
            // The age is joined with a unit character, so an age of 45 shows as "45岁".
            doctor_age_tv.setText(data.getAge() + "岁");
        }

    }
}
