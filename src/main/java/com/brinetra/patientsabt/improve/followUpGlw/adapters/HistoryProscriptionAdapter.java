/*
 * Renders each history prescription row as a WebView page fetched from the API server by the
 * record's id, with projectId and token sent as request headers.
 */
package com.brinetra.patientsabt.improve.followUpGlw.adapters;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.base.BaseQuickAdapter;
import com.brinetra.patientsabt.improve.base.BaseViewHolder;
import com.brinetra.patientsabt.improve.followUpGlw.entity.HistoryProscriptionBean;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryProscriptionAdapter extends BaseQuickAdapter<HistoryProscriptionBean> {
    public HistoryProscriptionAdapter(int layoutResId, List<HistoryProscriptionBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryProscriptionBean item, int position) {
        // The settings are reapplied on every bind because a recycled row's WebView keeps whatever
        // was set before. Caching is off, so each load goes to the network.
        WebView wv = (WebView) helper.getView(R.id.proscription_web_view);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        Map<String,String> headers=new HashMap<>();
        headers.put("projectId", Constant.projectId);
        headers.put("token", Constant.token);
        // For item.id 42 the URL is Api.BASE_URL followed by follow/cpapRecipe/bydid/42?type=1.
        String url= Api.BASE_URL+"follow/cpapRecipe/bydid/"+item.id+"?type=1";
        LogUtil.d("随访历史处方笺: "+url);
        // The loadUrl overload that takes a map sends these headers with this page request.
        wv.loadUrl(url,headers);
    }
}
