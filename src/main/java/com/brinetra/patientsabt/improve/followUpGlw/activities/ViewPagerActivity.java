/*
 * initAllMembersView runs after BaseActivity has set the layout. It reads the URL list and start
 * index from the intent and gives the pager a PhotoAdapter over that list. Pages are made on
 * demand: each is a new ImageView added to the pager and filled by Glide. destroyItem removes it
 * again, so a page that comes back is rebuilt and its image loaded anew.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen photo pager: one page per URL in "PHOTO_LIST_KEY", opening at "POSITION_KEY".
 * Tapping a photo closes the pager.
 */
public class ViewPagerActivity extends BaseActivity {

    private ArrayList<String> photos;

    @Override
    public int getContentViewId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // This extra must be present, because getCount calls photos.size().
        photos = getIntent().getStringArrayListExtra("PHOTO_LIST_KEY");
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(getIntent().getIntExtra("POSITION_KEY", 0));
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a match is an identity
            // check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ViewPagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be in the container before it is returned, as PagerAdapter expects.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The same image shows both while loading and when loading fails.
            Glide.with(ViewPagerActivity.this)
                    .load(photos.get(position))
                    .placeholder(R.mipmap.pic_downloading)
                    .error(R.mipmap.pic_downloading)
                    .into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Nothing is cached: the removed view is dropped, and instantiateItem builds a new one
            // next time.
            container.removeView((View) object);
        }
    }
}
