/*
 * Adapts a list of GlwFollowHistory records to follow_history_item rows for a ViewHolderAdapter.
 * onCreateViewHolder inflates a row and wraps it in a FollowItemHolder, which looks up its child
 * views once; onBindViewHolder only attaches a tap handler that opens
 * FollowHistoryDetailsActivity, and getCount reports the size of the list passed to the
 * constructor.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import com.bumptech.glide.RequestManager;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.improve.followUpGlw.activities.FollowHistoryDetailsActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.utils.MyAutoUtils;

import java.util.List;

public class FollowItemAdapter extends ViewHolderAdapter<FollowItemAdapter.FollowItemHolder,GlwFollowHistory> {
    RequestManager glide;
    /**
     * This is the same list given to the superclass; getCount reads it on every call, so a null
     * list would throw there.
     */
    private List<GlwFollowHistory> list ;

    public FollowItemAdapter(Context context, List<GlwFollowHistory> list,RequestManager glide){
        super(context,list);
        this.glide=glide;
        this.list = list;
    }
    @Override
    public FollowItemHolder onCreateViewHolder(ViewGroup parent,int position){
        View view = inflate(R.layout.follow_history_item,parent);
        return new FollowItemHolder(view);
    }
    @Override
    public void onBindViewHolder(FollowItemHolder holder,int position){
        GlwFollowHistory item = getItem(position);
        holder.followTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, unlike FollowHistoryAdapter, which adds the record
                // as "details".
                Intent intent = new Intent(getContext(), FollowHistoryDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
    @Override
    public int getCount(){
    return list.size()==0?0:list.size();
  }

    static class FollowItemHolder extends ViewHolderAdapter.ViewHolder {
        ImageView stateView;
        TextView timeAndStateView;
        LabelTextView diseaseView;
        LabelTextView doctorView;
        LabelTextView dosageView;
        LabelTextView timeView;
        LinearLayout followTableView;
        /**
         * MyAutoUtils.auto runs on the inflated view before the child lookups; each id must exist
         * in follow_history_item, or findViewById leaves the matching field null.
         */
        public FollowItemHolder(View view) {
            super(view);
            MyAutoUtils.auto(view);
            stateView = view.findViewById(R.id.state);
            timeAndStateView = view.findViewById(R.id.time_and_state);
            diseaseView = view.findViewById(R.id.disease);
            doctorView = view.findViewById(R.id.doctor);
            dosageView = view.findViewById(R.id.dosage);
            timeView = view.findViewById(R.id.time);
            followTableView = view.findViewById(R.id.follow_table);
        }
    }


}
