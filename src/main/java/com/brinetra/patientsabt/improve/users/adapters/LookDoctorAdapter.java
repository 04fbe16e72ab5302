/*
 * List adapter for doctor rows. getView inflates item_look_doctor only when there is no recycled
 * row, caches the child views in a ViewHolder stored as the row's tag, and then fills the name,
 * hospital and department and loads the photo through Glide. The data list is the public field
 * mDatas. getCount treats null as an empty list, but getItem and getView index the list directly.
 */
package com.brinetra.patientsabt.improve.users.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.improve.users.entity.LookDoctorBean;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LookDoctorAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    public List<LookDoctorBean.DoctorsBean> mDatas;
    RequestManager glide;
    private Context mContext;

    public LookDoctorAdapter(Context context, List<LookDoctorBean.DoctorsBean> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        // One Glide request manager, tied to the given context, is created here and reused for
        // every row.
        this.glide = Glide.with(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id follows the row's position, not the doctor, when the
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only newly inflated rows are scaled by AutoUtils; a recycled row was already scaled when
        // it was first created.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_look_doctor, parent, false);
            holder = new ViewHolder();
            holder.mTitle = convertView.findViewById(R.id.look_name_tv);
            holder.mProject = convertView.findViewById(R.id.project_name_tv);
            holder.mHospatial = convertView.findViewById(R.id.hospatial_name_tv);
            holder.mAttendings = convertView.findViewById(R.id.attendings_name_tv);
            holder.header = convertView.findViewById(R.id.look_photo_iv);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LookDoctorBean.DoctorsBean data = mDatas.get(position);
        holder.mTitle.setText(data.doctorName);
        // Only the colour of this view is set; no text is assigned to it here.
        holder.mProject.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.mHospatial.setText(data.hospitalNam);
        holder.mAttendings.setText(data.departmentName);
        // The placeholder shows while the doctor's photo loads.
        glide.load(UFileOptions.getAuthUrl(data.photo)).placeholder(R.mipmap.doctor_header).into(holder.header);
        return convertView;
    }

    /**
     * Holds the looked-up views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView mTitle;
        TextView mProject;
        TextView mHospatial;
        TextView mAttendings;
        CircleImageView header;
    }
}
