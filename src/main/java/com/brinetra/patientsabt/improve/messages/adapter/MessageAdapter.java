/*
 * Fills one row of the message list per ItemsBean: title, content, a send time converted by
 * TimeUtil.utcTodate, a category icon and an unread marker. Whoever constructs the adapter chooses
 * the row layout, which must contain msg_title, msg_content, msg_date, msg_image and msg_tip.
 */
package com.brinetra.patientsabt.improve.messages.adapter;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.messages.entity.MessageBean;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ItemsBean> {
    public MessageAdapter(int layoutResId, List<MessageBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ItemsBean item, int postition) {
        helper.setText(R.id.msg_title, item.title);
        helper.setText(R.id.msg_content, item.content);
        String time = TimeUtil.utcTodate(item.sendTime);
        helper.setText(R.id.msg_date, time);

        // Categories 7, 8 and 1 each get their own icon, while 0 and 2 through 5 all share
        // office_msg; any other category sets no background here.
        switch (item.category) {
            case 7:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.medicine_msg);
                break;
            case 8:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.medicine_place_msg);
                break;
            case 1:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.follow_msg);
                break;
            case 6:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.office_msg);
                break;
            case 0:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.office_msg);
                break;
            case 2:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.office_msg);
                break;
            case 3:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.office_msg);
                break;
            case 4:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.office_msg);
                break;
            case 5:
                helper.setBackgroundRes(R.id.msg_image, R.mipmap.office_msg);
                break;

        }


        // The unread marker msg_tip shows only while isread is false, so setting isread and
        // rebinding the row hides it.
        if (item.isread) {
            helper.setVisible(R.id.msg_tip, false);
        } else {
            helper.setVisible(R.id.msg_tip, true);
        }

    }
}
