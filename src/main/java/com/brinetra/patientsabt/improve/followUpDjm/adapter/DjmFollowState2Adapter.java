/*
 * Binds each DjmTimeLineData.ListData entry to one timeline row, filling three text views and
 * choosing the row's timeline type from its position in the adapter's mData list.
 */
package com.brinetra.patientsabt.improve.followUpDjm.adapter;

import com.alorma.timeline.TimelineView;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.followUpDjm.entity.DjmTimeLineData;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class DjmFollowState2Adapter extends BaseQuickAdapter<DjmTimeLineData.ListData> {

    public DjmFollowState2Adapter(int layoutId, List<DjmTimeLineData.ListData> data) {
        super(layoutId, data);
    }

    /**
     * The type depends only on position. With one item, position 0 is also the last, so the first
     * branch wins and the row gets type 0. With three items, the types run 0, 1, 3.
     */
    @Override
    protected void convert(BaseViewHolder helper, DjmTimeLineData.ListData item, int position) {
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
