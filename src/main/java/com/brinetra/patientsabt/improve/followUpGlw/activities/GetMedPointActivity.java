/*
 * Shows one MedPoint passed in the launching Intent and lets the user accept or dismiss it. After
 * the base class inflates activity_dialog, initAllMembersView reads the serialized MedPoint under
 * "MEDPOINT_KEY" into mp and fills the labels. Okay posts that same object on the default EventBus
 * before finishing, while cancel just finishes, so subscribers receive a point only on
 * confirmation.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.database.beans.MedPoint;
import com.brinetra.patientsabt.improve.base.NoAutoBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class GetMedPointActivity extends NoAutoBaseActivity {
    @BindView(R.id.okay)
    Button okay;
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
    MedPoint mp;

    @Override
    public int getContentViewId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        // Callers must put a MedPoint under this exact key; initData reads its fields directly.
        mp = (MedPoint) getIntent().getSerializableExtra("MEDPOINT_KEY");
        initData(mp);
    }

    @OnClick(R.id.okay)
    public void onClickOkay(View view) {
        EventBus.getDefault().post(mp);
        finish();
    }

    @OnClick(R.id.cancel)
    public void onClickCancel(View view) {
        finish();
    }

    /**
     * Each shown field falls back to the same fixed placeholder text when it is null or empty,
     * since TextUtils.isEmpty covers both; an address of "" shows the placeholder rather than a
     * blank value.
     */
    public void initData(MedPoint point) {
        if (!TextUtils.isEmpty(point.simpleName))
            nameLabel.setValue(point.simpleName);
        else
            nameLabel.setValue("暂无");
        if (!TextUtils.isEmpty(point.address))
            addressLabel.setValue(point.address);
        else
            addressLabel.setValue("暂无");
        if (!TextUtils.isEmpty(point.contactinfo))
            telephoneLabel.setValue(point.contactinfo);
        else
            telephoneLabel.setValue("暂无");
        if (!TextUtils.isEmpty(point.opentime))
            dateLabel.setValue(point.opentime);
        else
            dateLabel.setValue("暂无");
    }

}
