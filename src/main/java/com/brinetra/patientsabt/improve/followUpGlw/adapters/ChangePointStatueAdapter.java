/*
 * Renders one step of a ChangeMedicinePositionBean follow list as a timeline row: the auth view is
 * hidden, the segment type comes from the row position, the texts come from time, title and
 * reason, and item.state decides the marker fill and the row background.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import com.alorma.timeline.TimelineView;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseQuickAdapter;
import com.brinetra.patientsabt.improve.base.BaseViewHolder;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeMedicinePositionBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwCurrentFollow;
import com.brinetra.patientsabt.utils.TimeUtil;

import java.util.List;

public class ChangePointStatueAdapter extends BaseQuickAdapter<ChangeMedicinePositionBean.DataBean.FollowListBean> {
    public ChangePointStatueAdapter(int layoutResId, List<ChangeMedicinePositionBean.DataBean.FollowListBean> data) {
        super(layoutResId, data);
    }
    public GlwCurrentFollow follow;
    @Override
    protected void convert(BaseViewHolder helper, ChangeMedicinePositionBean.DataBean.FollowListBean item, int position) {
      helper.setVisible(R.id.auth,false);
      TimelineView timelineView = (TimelineView) helper.getView(R.id.timeline);
      // alignment start; type: 0 = begin, 3 = end, 1 = line
      timelineView.setTimelineAlignment(0);
      // Checks run in order, so position 0 is always a begin segment even when it is also the
      // last; with four rows, positions 0 to 3 map to types 0, 1, 1, 3.
      if (position == 0) {
          timelineView.setTimelineType(0);
      }else
      if (position == mData.size() - 1) {
          timelineView.setTimelineType(3);
      }else
      {
          timelineView.setTimelineType(1);
      }
        helper.setText(R.id.state_time,TimeUtil.utcTodate(item.time));
        helper.setText(R.id.state_title,item.title);
        helper.setText(R.id.state_text,item.reason);
        // Only state 2 uses the bg_color background; states 1 and 3 differ in whether the marker
        // is filled, and an unknown state sets just the white background without touching the
        // marker.
        if (item.state==1) {
            timelineView.setDrawInternal(true);
            timelineView.setInternalColor(mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.white);
        }else if (item.state==2) {
            timelineView.setDrawInternal(false);
            timelineView.setInternalColor(mContext.getResources().getColor(R.color.colorPrimary));
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.bg_color);
        }else if (item.state==3) {
            timelineView.setDrawInternal(false);
            timelineView.setInternalColor(mContext.getResources().getColor(R.color.colorPrimary));
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.white);
        }else {
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.white);
        }
    }
}
