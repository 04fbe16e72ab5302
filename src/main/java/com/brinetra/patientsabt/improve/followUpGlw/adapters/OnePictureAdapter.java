/*
 * Shows one cell for one attachment. getItemCount is fixed at 1, so only position 0 is ever bound.
 * With no items that cell becomes the add tile and wires listener. With any items it shows the
 * first attachment, its check date and a delete button tagged with position 0. The bind branches
 * follow the grid adapters, and a last step picks the date bar's visibility from hideCheckTime,
 * which only the second constructor can set.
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

public class OnePictureAdapter<T extends IAttachment>
        extends RecyclerView.Adapter<OnePictureAdapter.ViewHolder> {
    public Context mContext;
    public ArrayList<T> data;

    RequestManager glide;
    View.OnClickListener listener;
    View.OnClickListener onDeleteListener;
    View.OnClickListener onCheckTimeListener;
    /**
     * Defaults to false, and the first constructor keeps that default, so picture cells show their
     * date bar unless the second constructor passes true.
     */
    Boolean hideCheckTime=false;

    public OnePictureAdapter(Context context, ArrayList<T> data, RequestManager glide,
                             View.OnClickListener listener, View.OnClickListener onDeleteListener,
                             View.OnClickListener onCheckTimeListener) {
        this.mContext = context;
        this.data = data;
        this.glide = glide;
        this.listener = listener;
        this.onDeleteListener = onDeleteListener;
        this.onCheckTimeListener = onCheckTimeListener;
    }
    /**
     * hideCheckTime must be non-null, since it is unboxed in onBindViewHolder.
     */
    public OnePictureAdapter(Context context, ArrayList<T> data, RequestManager glide,
                             View.OnClickListener listener, View.OnClickListener onDeleteListener,
                             View.OnClickListener onCheckTimeListener,Boolean hideCheckTime) {
        this.mContext = context;
        this.data = data;
        this.glide = glide;
        this.listener = listener;
        this.onDeleteListener = onDeleteListener;
        this.onCheckTimeListener = onCheckTimeListener;
        this.hideCheckTime=hideCheckTime;

    }
    @Override
    public OnePictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reset before branching so the cell does not keep a listener from its previous binding as
        // the add tile.
        holder.image.setOnClickListener(null);
        holder.image.show();
        holder.image.getDeleteView().setTag(position);
        holder.image.setDeleteBtnClickListener(onDeleteListener);
        // Only position 0 is bound, so this branch shows data.get(0) when nine items are held. The
        // next branch does the same for one to eight items.
        if (getDataCount() == 9) {
            Log.d("tag", "path = " + data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            holder.checkTime.setTag(data.get(position));
            if(data.get(position).getTimeStamp()!=0) {
                // The seconds-based timestamp times 1000L gives milliseconds without int overflow.
                // 0 shows the 检查时间 placeholder.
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
            // The add icon overwrites any picture left in the view, and the delete listener is
            // cleared so the add tile cannot trigger a delete.
            holder.image.getImageView().setImageResource(R.mipmap.add_item_icon);
            holder.image.hide();
            holder.checkParentView.setVisibility(View.GONE);
        }
        // This runs after the branches and overrides them. ct_check_time is the same view as
        // checkParentView, so this sets the row's final visibility; the add tile keeps it hidden.
        if(hideCheckTime || position == getDataCount()){
            holder.ct_check_time.setVisibility(View.GONE);
        }else {
            holder.ct_check_time.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at 1 whatever data holds, so items after the first are never shown. An empty list
        // still yields the add tile.
        return 1;
    }

    public int getDataCount() {
        // null is treated as empty, which makes the single cell the add tile.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DeletableImageView image;
        public View checkParentView;
        public TextView checkTime;
        /**
         * Looks up the same ct_check_time view as checkParentView, typed as RelativeLayout for the
         * final visibility step.
         */
        public RelativeLayout ct_check_time;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picture);
            checkParentView = itemView.findViewById(R.id.ct_check_time);
            checkTime = itemView.findViewById(R.id.check);
            ct_check_time = itemView.findViewById(R.id.ct_check_time);
        }
    }
}
