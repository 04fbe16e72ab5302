/*
 * Shows a read-only grid of medical material images taken from a follow-up history record, one
 * cell per entry and no add cell. makeList builds photoList, the authorized full-size URLs, only
 * when called from the constructor, so makeList must be called again if data changes. Each bind
 * stores a PhotoInfo holding that shared list and the cell position on the image through setObj.
 * This gives the single click listener the whole set and the tapped index.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.deletable.DeletableImageView;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistoryDetails;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;

import java.util.ArrayList;
import java.util.List;

public class TablePictureAdapter extends RecyclerView.Adapter<TablePictureAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DeletableImageView image;
        public View checkParentView;
        public TextView checkTime;
        public ImageView checkIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picture);
            checkParentView = itemView.findViewById(R.id.ct_check_time);
            checkTime = itemView.findViewById(R.id.check);
            checkIcon = itemView.findViewById(R.id.check_icon);

        }
    }

    public List<GlwFollowHistoryDetails.MedicalMaterialsListBean> data;
    public Context mContext;
    View.OnClickListener listener;
    RequestManager glide;
    /**
     * Non-static inner class, so each instance keeps a reference to its adapter; photoList is the
     * adapter's list object itself, not a copy.
     */
    public class PhotoInfo {
        public List<String> photoList;
        public int position;

        public PhotoInfo(List<String> photoList, int position) {
            this.photoList = photoList;
            this.position = position;
        }
    }
    public List<String> photoList;
    public TablePictureAdapter(Context context, List<GlwFollowHistoryDetails.MedicalMaterialsListBean> data, RequestManager glide, View.OnClickListener listener){
        this.mContext = context;
        this.data =  data;
        this.glide = glide;
        this.listener = listener;
        makeList();
    }

    /**
     * Replaces photoList with a fresh list in the same order as data, so a PhotoInfo position also
     * indexes photoList. Null data yields an empty list.
     */
    public void makeList() {
        photoList = new ArrayList<>();
        if (data != null) {
            for (GlwFollowHistoryDetails.MedicalMaterialsListBean bean : data) {
                photoList.add(UFileOptions.getAuthUrl(bean.url));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        // A new PhotoInfo is made on every bind, but all of them share the one photoList.
        PhotoInfo info = new PhotoInfo(photoList, position);
        holder.image.setOnClickListener(listener);
        holder.image.setObj(info);
        // Every cell is hidden here, unlike PictureAdapter where only the add cell is, since these
        // cells are for viewing only.
        holder.image.hide();
        holder.image.getDeleteView().setTag(position);
        // The grid loads the authorized URL with thumbnail request parameters appended, while
        // photoList keeps the URLs without them.
        glide.load(UFileOptions.getAuthUrl(data.get(position).url)+"&iopcmd=thumbnail&type=1&scale=20")
                .centerCrop().into(holder.image.getImageView());
        Log.d("tag","TablePictureAdapter url = "+UFileOptions.getAuthUrl(data.get(position).url)+"&iopcmd=thumbnail&type=1&scale=20");
        // The shared picture_layout is styled for editing, so each bind sets a transparent
        // background, hides the check icon and grays the date text. Because every cell sets all of
        // these, recycled holders never keep other styling.
        holder.checkParentView.setVisibility(View.VISIBLE);
        holder.checkParentView.setBackgroundResource(R.color.transparent);
        // The date text comes from the entry's time passed through TimeUtil.utcTodate.
        holder.checkTime.setText(TimeUtil.utcTodate(data.get(position).time));
        holder.checkTime.setTag(data.get(position));
        holder.checkIcon.setVisibility(View.GONE);
        holder.checkTime.setTextColor(mContext.getResources().getColor(R.color.gray));
    }

    @Override
    public int getItemCount() {
        // Item count equals the entry count, so null or empty data shows nothing.
        return getDataCount();
    }

    public int getDataCount(){
        return data==null?0:data.size();
    }
}
