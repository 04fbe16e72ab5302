/*
 * Shows a ViewPager with one centered text page for each string in the guide_pages array. The
 * start button saves ISOPEN, opens the login screen with the saved account as the phone, and
 * closes the guide.
 */
package com.brinetra.patientsabt.improve.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.login.LoginActivity;

/**
 * 引导页：首次打开时展示几页介绍，点击“立即体验”后记下已看过（ISOPEN）并进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The number of pages is the length of this array, so adding a string adds a page without
        // changing any code.
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so this identity check
                // is all the pager needs.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a TextView built in code, so no item layout is inflated.
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(18);
                page.setLineSpacing(0, 1.5f);
                page.setText(pages[position]);
                // The page must be added to the container here and returned; the pager does not
                // add it itself.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView above when the pager drops a page that has moved out of
                // range.
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App app = (App) getApplication();
                // commit writes synchronously, so ISOPEN is stored before the guide closes.
                app.getSharedPreferences().edit().putBoolean("ISOPEN", true).commit();
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                // Prefills the login screen with the last saved account, or with "" when none was
                // saved.
                intent.putExtra("PHONE_KEY", app.getSharedPreferences().getString("account", ""));
                startActivity(intent);
                // Closes the guide so Back from the login screen does not return here.
                finish();
            }
        });
    }
}
