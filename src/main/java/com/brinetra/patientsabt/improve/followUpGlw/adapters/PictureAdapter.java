/*
 * Shows a grid of up to nine attachment pictures, each with a date label, plus a trailing add cell
 * while fewer than nine are held. getItemCount and getDataCount set the number of cells, and
 * onBindViewHolder uses the same count to tell picture cells from the add cell at position
 * getDataCount(). The item list is kept by reference, not copied, so the caller must notify the
 * adapter after changing it. All cells share the same three click listeners, and each cell stores
 * its position or attachment as a view tag.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.deletable.DeletableImageView;
import com.brinetra.patientsabt.improve.followUpGlw.entity.IAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * T only needs IAttachment because binding reads just getPath() for the image and getTimeStamp()
 * for the label.
 */
public class PictureAdapter<T extends IAttachment> extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    /**
     * checkParentView and ct_check_time both look up R.id.ct_check_time, so they are the same view
     * and the last visibility set on either one wins.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DeletableImageView image;
        public View checkParentView;
        public TextView checkTime;
        public RelativeLayout ct_check_time;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picture);
            checkParentView = itemView.findViewById(R.id.ct_check_time);
            checkTime = itemView.findViewById(R.id.check);
            ct_check_time = itemView.findViewById(R.id.ct_check_time);

        }
    }

    public ArrayList<T> data;
    public Context mContext;
    View.OnClickListener listener;
    View.OnClickListener onDeleteListener;
    View.OnClickListener onCheckTimeListener;
    RequestManager glide;
    /**
     * Stays false unless the seven-argument constructor is used; when true, the date label is
     * hidden on every cell, not just the add cell.
     */
    Boolean hideCheckTime = false;
    /**
     * Leaves hideCheckTime at its default of false, so picture cells show their date label.
     */
    public PictureAdapter(Context context, ArrayList<T> data,RequestManager glide,View.OnClickListener listener,View.OnClickListener onDeleteListener,View.OnClickListener onCheckTimeListener){
        this.mContext = context;
        this.data =  data;
        this.glide = glide;
        this.listener = listener;
        this.onDeleteListener = onDeleteListener;
        this.onCheckTimeListener = onCheckTimeListener;
    }

    /**
     * Same as the six-argument constructor, but the caller also sets hideCheckTime.
     */
    public PictureAdapter(Context context, ArrayList<T> data,RequestManager glide,View.OnClickListener listener,View.OnClickListener onDeleteListener,View.OnClickListener onCheckTimeListener,Boolean hideCheckTime){
        this.mContext = context;
        this.data =  data;
        this.glide = glide;
        this.listener = listener;
        this.onDeleteListener = onDeleteListener;
        this.onCheckTimeListener = onCheckTimeListener;
        this.hideCheckTime = hideCheckTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        // Holders are recycled, and only the add cell sets an image click listener, so it is
        // cleared first; otherwise a reused add cell would keep firing the add listener on a
        // picture.
        holder.image.setOnClickListener(null);
        // Undoes the hide() the add cell applies, for the same recycling reason.
        holder.image.show();
        // The position is stored on the delete view because onDeleteListener is shared by every
        // cell and gets only the clicked view.
        holder.image.getDeleteView().setTag(position);
        holder.image.setDeleteBtnClickListener(onDeleteListener);
        // With exactly nine items getItemCount returns 9, so every position 0 to 8 maps to data
        // and no add cell exists; the image click listener stays null from the earlier reset.
        if (getDataCount() == 9) {
            Log.d("tag","path = "+data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            // onCheckTimeListener is shared, so the attachment itself rides on the label's tag.
            holder.checkTime.setTag(data.get(position));
            // 时间戳单位为秒
            if (data.get(position).getTimeStamp()!=0){
                // Multiplying the second-based stamp by 1000 gives the milliseconds
                // SimpleDateFormat.format expects, e.g. 90 becomes 90000; the pattern prints year,
                // month and day with Chinese unit characters. A stamp of 0 counts as no date.
                String time = new SimpleDateFormat("yyyy年MM月dd日").format(data.get(position).getTimeStamp()*1000);
                holder.checkTime.setText(time);
            }else {
                // Fixed placeholder text shown when the attachment has no date yet.
                holder.checkTime.setText("检查时间");
            }
            holder.checkTime.setOnClickListener(onCheckTimeListener);

        } else {
            // Below nine items the last position equals getDataCount(), one past the last data
            // index, and is the add cell; every smaller position is a picture.
            if (position != getDataCount()) {
                Log.d("tag","path = "+data.get(position).getPath());
                glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
                holder.checkParentView.setVisibility(View.VISIBLE);
                if (data.get(position).getTimeStamp()!=0){
                    String time = new SimpleDateFormat("yyyy年MM月dd日").format(data.get(position).getTimeStamp()*1000);
                    holder.checkTime.setText(time);
                }else {
                    holder.checkTime.setText("检查时间");
                }

                holder.checkTime.setTag(data.get(position));

                holder.checkTime.setOnClickListener(onCheckTimeListener);

            } else {
                // 最后一项为添加按钮
                holder.image.setOnClickListener(listener);
                // The add cell must not react to the delete button, so the listener set above is
                // removed.
                holder.image.setDeleteBtnClickListener(null);
                // Sets the add icon directly, which also replaces any picture a recycled holder
                // still shows.
                holder.image.getImageView().setImageResource(R.mipmap.add_item_icon);
                holder.image.hide();
                holder.checkParentView.setVisibility(View.GONE);
            }

        }
        // This runs last, so it overrides the visibility set in either branch; the add cell keeps
        // it hidden.
        if (hideCheckTime==true || position == getDataCount()){
            holder.ct_check_time.setVisibility(View.GONE);
        }else {
            holder.ct_check_time.setVisibility(View.VISIBLE);
        }

    }

    // 未满9张时多出一项添加按钮
    @Override
    public int getItemCount() {
        // Examples: 3 items give 4 cells (positions 0 to 2 are pictures, 3 is the add cell), 9
        // items give 9 cells, and null or empty data gives 1 cell, the add cell alone.
        return getDataCount()!=9?getDataCount()+1:9;
    }

    public int getDataCount(){
        // A null list counts as empty, so the adapter can be built before data arrives.
        return data==null?0:data.size();
    }
}
