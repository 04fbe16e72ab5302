/*
 * Shows the question and answer of each entry in the list it is given as one row of a ListView.
 * Each row view and its holder are reused through the view's tag.
 */
package com.brinetra.patientsabt.improve.users.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.users.entity.ProblemBean;

import java.util.List;

/**
 * ListView adapter for the common questions: the question and its answer per row.
 */
public class CommonProblem2Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, not copied, so changes to it appear after
     * notifyDataSetChanged.
     */
    private List<ProblemBean.DataBean> mDatas;

    public CommonProblem2Adapter(Context context, List<ProblemBean.DataBean> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its TextViews are looked up only when there is no recycled view;
        // the holder in the tag saves the lookups on later rows.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.item_common_problem, parent, false);
            holder = new ViewHolder();
            holder.mQuestion = convertView.findViewById(R.id.problem_question_tv);
            holder.mAnswer = convertView.findViewById(R.id.problem_answer_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProblemBean.DataBean data = mDatas.get(position);
        // Both texts are set on every call, because a recycled row still shows the previous row's
        // text.
        holder.mQuestion.setText(data.question);
        holder.mAnswer.setText(data.answer);
        return convertView;
    }

    private class ViewHolder {
        TextView mQuestion;
        TextView mAnswer;
    }
}
