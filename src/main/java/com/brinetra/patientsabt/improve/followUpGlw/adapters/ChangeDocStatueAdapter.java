/*
 * Fills each row of a timeline of follow-list steps: it hides the auth view, picks the timeline
 * segment type from the row's position, writes the converted time, the title and the reason, and
 * styles the marker and the row background from item.state.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import com.alorma.timeline.TimelineView;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseQuickAdapter;
import com.brinetra.patientsabt.improve.base.BaseViewHolder;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeDoctorBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwCurrentFollow;
import com.brinetra.patientsabt.utils.TimeUtil;

import java.util.List;

public class ChangeDocStatueAdapter extends BaseQuickAdapter<ChangeDoctorBean.DataBean.FollowListBean> {
    public ChangeDocStatueAdapter(int layoutResId, List<ChangeDoctorBean.DataBean.FollowListBean> data) {
        super(layoutResId, data);
    }
    public GlwCurrentFollow follow;
    @Override
    protected void convert(BaseViewHolder helper, ChangeDoctorBean.DataBean.FollowListBean item, int position) {
      helper.setVisible(R.id.auth,false);
      TimelineView timelineView = (TimelineView) helper.getView(R.id.timeline);
      // alignment start; type: 0 = begin, 3 = end, 1 = line
      timelineView.setTimelineAlignment(0);
      // First match wins: a one-item list gets type 0, and for three items positions 0, 1, 2 get
      // types 0, 1, 3.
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
        // State 1 draws a white-filled marker on a white row, 2 an unfilled primary-colour marker
        // on the bg_color row, 3 the same marker on a white row; any other state only sets the
        // white background and leaves the marker settings as they were.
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
