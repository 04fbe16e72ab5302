/*
 * Shows a follow-up's past prescriptions as swipeable banner pages. show starts the screen with
 * the follow-up id as an extra, and initAllMembersView reads that id, links page changes to the
 * title and calls getPrescription. getPrescription fetches a list of cfBean with Retrofit behind a
 * loading dialog; a non-empty list builds the banner and hides the empty-state text, while an
 * empty list, a non-200 code or a failure shows the text instead. Each page is a WebView that
 * loads one item's prescription from the server with project and token headers.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpAbt.bean.cfBean;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryPrescriptionActivity extends BaseActivity {

    @BindView(R.id.banner)
    ConvenientBanner topView;
    @BindView(R.id.toolbar)
    TwoStageTitleView title_view;
    @BindView(R.id.no_text)
    TextView no_text;

    private String followUpId;

    /**
     * The "followUpId" key must match the one read in initAllMembersView.
     */
    public static void show(Context context, String followupId) {
        Intent intent = new Intent(context, HistoryPrescriptionActivity.class);
        intent.putExtra("followUpId", followupId);
        context.startActivity(intent);
    }

    private void getPrescription() {
        final SweetAlertDialog dialog = DialogUtils.showDialog(this, "正在加载...");

        Call<List<cfBean>> call = Api.getInstance().service.getHistoryPrescription(followUpId);
        // Retrofit runs the call off the main thread and delivers both callbacks on it, so they
        // can touch views directly. Dismissing the dialog in both callbacks closes it on every
        // outcome.
        call.enqueue(new Callback<List<cfBean>>() {
            @Override
            public void onResponse(Call<List<cfBean>> call, Response<List<cfBean>> response) {
                // Only exactly 200 counts as success; any other code, such as 204 or 500, takes
                // the error branch and shows the toast and empty-state text.
                if (response.code() == 200) {
                    List<cfBean> list = response.body();
                    // A null body and an empty list are handled the same way: no_text is shown and
                    // the banner hidden.
                    if (list != null && list.size() > 0) {
                        initBanner(list);
                        no_text.setVisibility(View.GONE);
                        topView.setVisibility(View.VISIBLE);
                    } else {
                        no_text.setVisibility(View.VISIBLE);
                        topView.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(HistoryPrescriptionActivity.this, "连接错误,请检查您的网络", Toast.LENGTH_SHORT).show();
                    no_text.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.GONE);
                }
                dialog.dismissWithAnimation();
            }

            @Override
            public void onFailure(Call<List<cfBean>> call, Throwable t) {
                Toast.makeText(HistoryPrescriptionActivity.this, "连接错误,请检查您的网络", Toast.LENGTH_SHORT).show();
                no_text.setVisibility(View.VISIBLE);
                topView.setVisibility(View.GONE);
                dialog.dismissWithAnimation();
            }
        });

    }


    private void initBanner(List<cfBean> list) {

        // setPages gives the banner a factory that builds one NetworkImageHolderView per page; the
        // indicator array lists the normal drawable first and the focused one second.
        topView.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView(Glide.with(HistoryPrescriptionActivity.this));
                    }
                }, list)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_history_prescription;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        followUpId = getIntent().getStringExtra("followUpId");

        // Page indices start at 0, so selecting position 2 sets a title containing the number 3.
        topView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                title_view.setTitle("第" + (position + 1) + "次领药处方笺");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // stopTurning keeps the banner from paging on its own, so pages change only by swiping.
        topView.stopTurning();
        // The fetch runs last, so followUpId and the page listener are already set when results
        // arrive.
        getPrescription();
    }


    /**
     * Holder for one banner page. createView makes a single WebView, which UpdateUI then
     * configures and loads for the item at that position.
     */
    static class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<cfBean> {

        private WebView webView;

        RequestManager rm;

        public NetworkImageHolderView(RequestManager rm) {
            this.rm = rm;
        }

        @Override
        public View createView(Context context) {
            webView = new WebView(context);
            return webView;
        }

        @Override
        public void UpdateUI(Context context, int position, cfBean data) {
            // Cancelling the handler stops the page load on any certificate error instead of
            // proceeding.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });
            // Wide viewport with overview mode fits the page width to the view. Mixed content is
            // blocked only from Lollipop on, the level where setMixedContentMode exists.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            String.valueOf(System.currentTimeMillis() / 1000);

            // These headers are sent with this load request, and their values are read from
            // Constant on each update.
            Map<String, String> headers = new HashMap<>();
            headers.put("projectId", Constant.projectId);
            headers.put("token", Constant.token);


            // For an item whose id is 42, the URL is BASE_URL followed by
            // "follow/cpapRecipe/bydid/42?type=1".
            String url = Api.BASE_URL + "follow/cpapRecipe/bydid/" + data.id + "?type=1";
            Log.d("TAG", url);
            webView.loadUrl(url, headers);
        }
    }
}
