/*
 * Shows a grid of up to nine attachments plus a trailing add tile, each picture labeled with its
 * check date. getItemCount and onBindViewHolder follow one rule. Below nine items, the cell after
 * the last item is the add tile, and taps on it go to listener. At exactly nine, the add tile is
 * dropped. Delete taps carry the cell position as their tag and date taps carry the attachment
 * itself, so the caller's listeners find their target from the clicked view.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.deletable.DeletableImageView;
import com.brinetra.patientsabt.improve.followUpGlw.entity.IAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HnadbookPictureAdapter<T extends IAttachment>
        extends RecyclerView.Adapter<HnadbookPictureAdapter.ViewHolder> {
    public Context mContext;
    public ArrayList<T> data;

    RequestManager glide;
    View.OnClickListener listener;
    View.OnClickListener onDeleteListener;
    View.OnClickListener onCheckTimeListener;

    public HnadbookPictureAdapter(Context context, ArrayList<T> data, RequestManager glide,
                                  View.OnClickListener listener, View.OnClickListener onDeleteListener,
                                  View.OnClickListener onCheckTimeListener) {
        this.mContext = context;
        this.data = data;
        this.glide = glide;
        this.listener = listener;
        this.onDeleteListener = onDeleteListener;
        this.onCheckTimeListener = onCheckTimeListener;

    }

    @Override
    public HnadbookPictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind first restores the default state: no image tap, image shown, delete wired.
        // This keeps a view recycled from the add tile from keeping its add listener.
        holder.image.setOnClickListener(null);
        holder.image.show();
        holder.image.getDeleteView().setTag(position);
        holder.image.setDeleteBtnClickListener(onDeleteListener);
        // With nine items every position is a picture and there is no add tile. Otherwise the next
        // check separates pictures from the add tile.
        if (getDataCount() == 9) {
            Log.d("tag", "path = " + data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            holder.checkTime.setTag(data.get(position));
            if(data.get(position).getTimeStamp()!=0) {
                // getTimeStamp is multiplied by 1000L to turn seconds into the milliseconds format
                // expects. The long literal keeps a value like 1600000000 × 1000 from overflowing
                // int. A timestamp of 0 means no date yet and shows the 检查时间 placeholder.
                String time = new SimpleDateFormat("yyyy年MM月dd日").format(data.get(position).getTimeStamp() * 1000L);
                holder.checkTime.setText(time);
            }else{
                holder.checkTime.setText("检查时间");
            }
            holder.checkTime.setOnClickListener(onCheckTimeListener);
        } else if (position != getDataCount()) {
            Log.d("tag", "path = " + data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            if(data.get(position).getTimeStamp()!=0) {
                String time = new SimpleDateFormat("yyyy年MM月dd日").format(data.get(position).getTimeStamp() * 1000L);
                holder.checkTime.setText(time);
            }else{
                holder.checkTime.setText("检查时间");
            }
            holder.checkTime.setTag(data.get(position));
            holder.checkTime.setOnClickListener(onCheckTimeListener);
        } else {
            holder.image.setOnClickListener(listener);
            holder.image.setDeleteBtnClickListener(null);
            // Setting the add icon directly replaces any picture left in this recycled view.
            holder.image.getImageView().setImageResource(R.mipmap.add_item_icon);
            holder.image.hide();
            holder.checkParentView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // 3 items give 4 cells: positions 0–2 are pictures and 3 is the add tile. Null or empty
        // data gives 1 cell, just the add tile. 9 items give 9 cells.
        return getDataCount() == 9?9:getDataCount() + 1;
    }

    public int getDataCount() {
        // Null data counts as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DeletableImageView image;
        public View checkParentView;
        public TextView checkTime;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picture);
            checkParentView = itemView.findViewById(R.id.ct_check_time);
            checkTime = itemView.findViewById(R.id.check);
        }
    }
}
