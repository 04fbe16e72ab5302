/*
 * Lists medicine attachments as picture cells, capped at nine, with an add tile after the last
 * item while fewer than nine are held. Binding and getItemCount share that rule. The add tile
 * wires listener, and each picture cell wires delete and check-date listeners. The delete view is
 * tagged with the position and the date view with the attachment, so the caller's handlers read
 * the clicked view's tag to know which item to act on.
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

public class MedicineAdapter<T extends IAttachment>
        extends RecyclerView.Adapter<MedicineAdapter.ViewHolder> {
    public Context mContext;
    public ArrayList<T> data;

    RequestManager glide;
    View.OnClickListener listener;
    View.OnClickListener onDeleteListener;
    View.OnClickListener onCheckTimeListener;

    public MedicineAdapter(Context context, ArrayList<T> data, RequestManager glide,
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
    public MedicineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Restore defaults before branching, because a holder may come back from the add tile with
        // its add listener still attached.
        holder.image.setOnClickListener(null);
        holder.image.show();
        holder.image.getDeleteView().setTag(position);
        holder.image.setDeleteBtnClickListener(onDeleteListener);
        // At nine items the add tile is gone and position always indexes data. Below nine, the
        // next branch handles pictures.
        if (getDataCount() == 9) {
            Log.d("tag", "path = " + data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            holder.checkTime.setTag(data.get(position));
            if(data.get(position).getTimeStamp()!=0) {
                // Seconds times 1000L give milliseconds as a long. For example, 1700000000 s
                // becomes 1700000000000 ms, which is too large for int. A zero timestamp shows
                // 检查时间 instead.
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
            holder.image.getImageView().setImageResource(R.mipmap.add_item_icon);
            // The add tile clears its delete listener and swaps in the add icon, so a picture view
            // reused here loses its delete action.
            holder.image.hide();
            holder.checkParentView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 6 cells, with the add tile at position 5. No data gives 1 cell. At
        // 9 items the count stays 9.
        return getDataCount() == 9?9:getDataCount() + 1;
    }

    public int getDataCount() {
        // null is treated as an empty list.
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
