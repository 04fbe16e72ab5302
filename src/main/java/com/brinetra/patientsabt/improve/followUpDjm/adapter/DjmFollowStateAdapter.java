/*
 * Renders DjmTimeLineModel items as a vertical timeline, writing title, time and status into each
 * row and picking a timeline type from where the row sits in mData.
 */
package com.brinetra.patientsabt.improve.followUpDjm.adapter;

import com.alorma.timeline.TimelineView;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.followUpDjm.entity.DjmTimeLineModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class DjmFollowStateAdapter extends BaseQuickAdapter<DjmTimeLineModel> {

    public DjmFollowStateAdapter(int layoutId, List<DjmTimeLineModel> data) {
        super(layoutId, data);
    }

    /**
     * The checks run in order, so a one-item list matches the first check and gets 0, while four
     * items yield 0, 1, 1, 3.
     */
    @Override
    protected void convert(BaseViewHolder helper, DjmTimeLineModel item, int position) {
        helper.setText(R.id.state_title, item.title);
        helper.setText(R.id.state_time, item.time);
        helper.setText(R.id.state_text, item.status);
        // first, last and middle items use different timeline line types
        if (position==0) {
            ((TimelineView) helper.getView(R.id.timeline)).setTimelineType(0);
        }else if (position == mData.size()-1){
            ((TimelineView) helper.getView(R.id.timeline)).setTimelineType(3);
        }else{
            ((TimelineView) helper.getView(R.id.timeline)).setTimelineType(1);
        }
    }
}
