package com.brinetra.patientsabt.improve.messages.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Fills each banner page: the model is the banner photo's file key, loaded with Glide through a
 * signed URL.
 */
public class BGABannerAdapter implements BGABanner.Adapter<ImageView, String> {
    private Context context;

    public BGABannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        Glide.with(context)
                .load(UFileOptions.getAuthUrl(model))
                .centerCrop()
                .placeholder(R.mipmap.pic_downloading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(itemView);
    }
}
