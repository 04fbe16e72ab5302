/*
 * Fills each medicine-info row with the item's title and its value, showing only "--" when the
 * value contains that marker.
 */
package com.brinetra.patientsabt.improve.users.adapters;

import android.text.TextUtils;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseQuickAdapter;
import com.brinetra.patientsabt.improve.base.BaseViewHolder;
import com.brinetra.patientsabt.improve.users.entity.GlwLookMedicineBean;

import java.util.List;

public class GlwLookMedicineAdapter extends BaseQuickAdapter<GlwLookMedicineBean.MedicalInfoBean> {

    public GlwLookMedicineAdapter(int layoutResId, List<GlwLookMedicineBean.MedicalInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlwLookMedicineBean.MedicalInfoBean item, int position) {
        // A value such as "5--10" is shown as "--". A null or empty value skips the check and goes
        // to setText unchanged. The title is set the same way in both branches.
        if (!TextUtils.isEmpty(item.value) && item.value.contains("--")) {
            helper.setText(R.id.look_medicine_title, item.title);
            helper.setText(R.id.look_medicine_content, "--");
        } else {
            helper.setText(R.id.look_medicine_title, item.title);
            helper.setText(R.id.look_medicine_content, item.value);
        }

    }
}
