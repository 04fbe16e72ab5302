/*
 * Shows the details of a SafeConfirm passed in the launching Intent and lets the user confirm
 * them. callMe stores the object under "info", and initAllMembersView reads it back, binds the
 * photo and labels and sets the reminder text. Confirming posts Event.UPDATE_CURRENT_FOLLOW on the
 * default EventBus and closes the screen; the SafeConfirm itself is not sent.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SafeConfirm;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.rey.material.widget.Button;

import org.greenrobot.eventbus.EventBus;

public class MedicineDetailActivity extends BaseActivity {

    @BindView(R.id.tv_kindly_reminder)
    TextView tvKindlyReminder;

    @BindView(R.id.idcard_image)
    ImageView idcardImage;

    @BindView(R.id.name)
    LabelTextView name;
    @BindView(R.id.idcard)
    LabelTextView idcard;
    @BindView(R.id.medicine_num)
    LabelTextView medicineNum;
    @BindView(R.id.medicine_date)
    LabelTextView medicineDate;
    @BindView(R.id.submit)
    Button submit;

    public SafeConfirm info;

    @BindColor(R.color.time_line_doing_color)
    int valueColor;

    @Override
    public int getContentViewId() {
        return R.layout.medicine_detail_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The extra must be a SafeConfirm saved under "info", the key callMe uses; bindData reads
        // its fields without a null check.
        info = (SafeConfirm) getIntent().getSerializableExtra("info");
        bindData(this.info);

        tvKindlyReminder.setText("温馨提示：请先确认代领人信息");
    }

    public static void callMe(Context c, SafeConfirm info) {
        Intent intent = new Intent(c, MedicineDetailActivity.class);
        intent.putExtra("info", info);
        c.startActivity(intent);
    }

    public void bindData(SafeConfirm info) {
        // UFileOptions.getAuthUrl turns the photo field into a URL. Glide then decodes it as a
        // bitmap and center-crops it into the image view.
        Glide.with(this).load(UFileOptions.getAuthUrl(info.idcardphoto)).asBitmap().centerCrop().into(idcardImage);
        name.setValue(info.name);
        idcard.setValue(info.idcardno);
        // With boxes equal to 3, the label reads "3瓶".
        medicineNum.setValue(info.boxes + "瓶");
        // Both ends are UTC values formatted by TimeUtil.utcTodateYMD and joined with " -- " into
        // one range.
        medicineDate.setValue(TimeUtil.utcTodateYMD(info.beginAgentTime) + " -- " + TimeUtil.utcTodateYMD(info.endAgentTime));
    }

    @OnClick(R.id.submit)
    public void confirm(View v) {//确认
        makeSureSafeConfig();
    }

    private void makeSureSafeConfig() {

        // Subscribers receive only the UPDATE_CURRENT_FOLLOW constant, not the SafeConfirm shown
        // here.
        EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);


        finish();
    }
}
