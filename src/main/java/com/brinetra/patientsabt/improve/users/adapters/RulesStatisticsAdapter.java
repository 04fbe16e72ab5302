/*
 * List adapter for violation records. Each row shows the category, the date converted by
 * TimeUtil.utcTodateYMD from the violation time, and the reason. Rows are recycled through a
 * ViewHolder kept in the view's tag, so views are looked up only when a row is first inflated.
 */
package com.brinetra.patientsabt.improve.users.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.users.entity.RulesStatisticsBean;
import com.brinetra.patientsabt.utils.TimeUtil;

import java.util.List;

public class RulesStatisticsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RulesStatisticsBean.BreakContentBean> mDatas;

    public RulesStatisticsAdapter(Context context, List<RulesStatisticsBean.BreakContentBean> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike LookDoctorAdapter, there is no null check here.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflate only when no recycled row is offered; otherwise reuse the cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rules_statistics, parent, false);
            holder = new ViewHolder();
            holder.mTitle = convertView.findViewById(R.id.rules_type_tv);
            holder.mTime = convertView.findViewById(R.id.rules_time_tv);
            holder.mContent = convertView.findViewById(R.id.rules_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RulesStatisticsBean.BreakContentBean data = mDatas.get(position);

        // Appending "" turns the category into a String so the text overload of setText is used; a
        // bare int would be read as a string resource id.
        holder.mTitle.setText(data.getCategory() + "");

        holder.mTime.setText(TimeUtil.utcTodateYMD(data.getViolationtime()));

        holder.mContent.setText(data.getReason());
        return convertView;
    }

    private class ViewHolder {
        TextView mTitle;
        TextView mTime;
        TextView mContent;
    }
}
