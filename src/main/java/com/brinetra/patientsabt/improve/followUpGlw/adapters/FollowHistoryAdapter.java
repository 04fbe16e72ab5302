/*
 * Binds each GlwFollowHistory to a history list row and opens a detail screen on tap. The row
 * shows the send time with a pass or fail label, the disease, the checking doctor and the dose.
 * The screen that opens depends on Constant.projectId, read when the row is tapped, and the record
 * travels as the "details" extra.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.content.Intent;
import android.view.View;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.followUpAbt.activity.AbtFollowHistoryDetailsActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.FollowHistoryDetailsActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.improve.followUpYrs.activity.YrsFollowHistoryDetailsActivity;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class FollowHistoryAdapter extends BaseQuickAdapter<GlwFollowHistory> {
    public FollowHistoryAdapter(int layoutResId, List<GlwFollowHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GlwFollowHistory item, int position) {
        // Statuses 9, 2, 5 and 6 get the not-passed label and every other status gets passed; for
        // example, status 5 shows the converted sendtime followed by two spaces and 不通过.
        if (item.status == 9 || item.status == 2 || item.status == 5 || item.status == 6)
            helper.setText(R.id.item_history_time_and_state, TimeUtil.utcTodate(item.sendtime) + "  不通过");
        else
            helper.setText(R.id.item_history_time_and_state, TimeUtil.utcTodate(item.sendtime) + "  通过");
        helper.setText(R.id.item_history_disease_name, item.diseaseName);
        helper.setText(R.id.item_history_doctor_name, item.checkDoctorName);
        // A null dose shows "-"; otherwise the value is followed by 瓶, so a dose of 2 reads 2瓶.
        helper.setText(R.id.item_history_get_dose, item.dose == null ? "-" : item.dose + "瓶");
        helper.setOnClickListener(R.id.item_history_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the constant first keeps equals false on a null projectId; ids other
                // than 1, 2, 3, 4 and 6 make the tap do nothing.
                if ("1".equals(Constant.projectId) || "2".equals(Constant.projectId)) {
                    Intent intent = new Intent(mContext, FollowHistoryDetailsActivity.class);
                    intent.putExtra("details", item);
                    mContext.startActivity(intent);
                } else if ("3".equals(Constant.projectId)){
                    Intent intent = new Intent(mContext, YrsFollowHistoryDetailsActivity.class);
                    intent.putExtra("details", item);
                    mContext.startActivity(intent);
                } else if ("4".equals(Constant.projectId)||"6".equals(Constant.projectId)){
                    Intent intent = new Intent(mContext, AbtFollowHistoryDetailsActivity.class);
                    intent.putExtra("details", item);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
