/*
 * Binds each follow-up record to a timeline row. Each row shows its title, its reason and its
 * converted time. The timeline segment shape depends on the row's position in mData, and the
 * colors and actions depend on msgState. convert first clears the auth button, the clickable mark
 * and the row tap, then turns on only what the row's state calls for. Taps go out through the
 * constructor's listeners or, for dispense review rows, straight to PrescriptionSignActivity. The
 * final call sizes the timeline against the row layouts once all text is set.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.view.View;

import com.alorma.timeline.TimelineView;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.followUpGlw.activities.PrescriptionSignActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwCurrentFollow;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class FollowStateAdapter extends BaseQuickAdapter<GlwCurrentFollow.FollowInfolistBean> {
    View.OnClickListener applyPrescriptionListener;
    View.OnClickListener continueGetMedicine;
    View.OnClickListener safeAuthListener;

    /**
     * The listeners are kept as given. safeAuthListener is attached to the auth button of
     * certification rows, and the button's tag carries the row's dispenseId. continueGetMedicine
     * is attached to it on a row that asks to continue getting medicine (getMedicineTips 1).
     */
    public FollowStateAdapter(int layoutResId, List<GlwCurrentFollow.FollowInfolistBean> data,
                              View.OnClickListener applyPrescriptionListener,View.OnClickListener continueGetMedicine,View.OnClickListener safeAuthListener) {
        super(layoutResId, data);
        this.applyPrescriptionListener = applyPrescriptionListener;
        this.continueGetMedicine = continueGetMedicine;
        this.safeAuthListener= safeAuthListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, GlwCurrentFollow.FollowInfolistBean item, int position) {
        helper.setText(R.id.state_title, item.followTitle);
        helper.setText(R.id.state_text, item.followReason);
        helper.setText(R.id.state_time, TimeUtil.utcTodate(item.followTime));
        // A recycled view keeps no other row's button, prescription mark or tap.
        helper.setVisible(R.id.auth, false);
        helper.setVisible(R.id.clickable, false);
        helper.setOnClickListener(R.id.glw_timeline_layout, null);
        // Position 0 is checked before the last-row case. With a single record, mData.size() - 1
        // is also 0, and that row still gets type 0.
        if (position == 0) {//最上面
            TimelineView timelineView = helper.getView(R.id.timeline);
            timelineView.setTimelineType(0);
        } else if (position == mData.size() - 1) {//最下面
            TimelineView timelineView = helper.getView(R.id.timeline);
            timelineView.setTimelineType(3);
        } else {
            TimelineView timelineView = helper.getView(R.id.timeline);
            timelineView.setTimelineType(1);
        }
        // msgState picks the dot and the background. 1 draws a white inner dot on a white row, 2 a
        // colorPrimary dot on bg_color, and 3 no inner dot on white. Any other value only sets the
        // white background.
        if (item.msgState == 1) {
            TimelineView timelineView = helper.getView(R.id.timeline);
            timelineView.setDrawInternal(true);
            timelineView.setInternalColor(mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.white);
        }
        else if (item.msgState == 2) {
            TimelineView timelineView = helper.getView(R.id.timeline);
            timelineView.setDrawInternal(true);
            timelineView.setInternalColor(mContext.getResources().getColor(R.color.colorPrimary));
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.bg_color);
            // The auth button shows only when the title contains 认证 and one of the two flags below
            // holds; a row with getMedicineTips 1 shows it as 继续领药. Every other state-2 row hides
            // it explicitly, so a recycled view does not keep an old button.
            if (item.followTitle.contains("认证")) {
                // isAgent is a string, so both "1" and "true" count. null or any other text leaves
                // the button hidden.
                if ("1".equals(item.isAgent) || "true".equals(item.isAgent)){
                    helper.setVisible(R.id.auth, true);
                    helper.setText(R.id.auth, "去认证");
                    helper.setTag(R.id.auth, item.dispenseId);
                    helper.setOnClickListener(R.id.auth, safeAuthListener);
                }else{
                    helper.setVisible(R.id.auth, false);
                }
                } else if (item.getMedicineTips == 1) {
                helper.setVisible(R.id.auth, true);
                helper.setText(R.id.auth, "继续领药");
                helper.setOnClickListener(R.id.auth, continueGetMedicine);
            } else {
                helper.setVisible(R.id.auth, false);
            }
        } else if (item.msgState == 3) {
            TimelineView timelineView = helper.getView(R.id.timeline);
            timelineView.setDrawInternal(false);
            timelineView.setInternalColor(mContext.getResources().getColor(R.color.colorPrimary));
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.white);
            // The null check comes first, so a state-3 row without a title gets no tap. Matching
            // uses contains, so any title holding 发药审核 makes the row tappable and shows the
            // clickable mark.
            if(item.followTitle!=null&&item.followTitle.contains("发药审核")){
                helper.setVisible(R.id.clickable, true);
                // The listener captures this item and helper, so each bind installs a fresh one.
                // The reset at the top of convert removes it for rows that do not reach this
                // branch.
                helper.setOnClickListener(R.id.glw_timeline_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exact titles choose the stage sent along with dispenseId. 第一次发药审核 gives
                        // "1" and 第二次发药审核 gives "2". Any other title containing 发药审核 falls through
                        // to "3".
                        if(item.followTitle.equals("第一次发药审核")) {
                            PrescriptionSignActivity.callMe(helper.convertView.getContext(), item.dispenseId, "1");
                        }else if (item.followTitle.equals("第二次发药审核")){
                            PrescriptionSignActivity.callMe(helper.convertView.getContext(), item.dispenseId, "2");
                        }else {
                            PrescriptionSignActivity.callMe(helper.convertView.getContext(), item.dispenseId, "3");
                        }
                    }
                });
            }
        }else {
            helper.setBackgroundRes(R.id.glw_timeline_layout, R.color.white);
        }
        //根据任务详情高度联动任务标题最大高度
        //控制两边线和点的高度
        helper.setHight(R.id.timeline, R.id.glw_timeline_layout,R.id.text_ll);
    }
}
