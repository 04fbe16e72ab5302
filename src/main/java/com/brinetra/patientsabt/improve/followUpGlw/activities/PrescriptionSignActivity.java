/*
 * Shows the prescription page for one dispense record in a WebView. initAllMembersView reads the
 * dispense id from the launching intent, disables caching and mixed content, and loads a URL built
 * from Api.BASE_URL, sending the project id and token as request headers. The callMe overloads
 * build the launching intent and start it from any Context.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PrescriptionSignActivity extends BaseActivity {
    @BindView(R.id.web_view)
    public WebView webView;
    public static int PRESCRIPT_TYPE = 2;

    @Override
    public int getContentViewId() {
        return R.layout.act_prescription_sign;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // This key spelling matches the one written by the String overload of callMe; when the
        // extra is absent disId is null and the concatenated URL contains the text "null".
        String disId = getIntent().getStringExtra("dispendseId");
        getIntent().getStringExtra("times");
        // Any SSL certificate error cancels the load, so the page never loads over an unverified
        // connection.
        webView.setWebViewClient(new WebViewClient() {
               @Override
               public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                   handler.cancel();
               }
           }
        );
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Turning off the app cache and using LOAD_NO_CACHE makes each open fetch the page from
        // the network, not from a stored copy.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21; NEVER_ALLOW blocks plain HTTP subresources
        // on an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("projectId", Constant.projectId);
        headers.put("token", Constant.token);
        LogUtil.d("处方笺url: " +Api.BASE_URL + "follow/cpapRecipe/bydid/" + disId + "?type=1");
        // For disId 42 the request goes to Api.BASE_URL followed by
        // "follow/cpapRecipe/bydid/42?type=1", with the two headers above attached.
        webView.loadUrl(Api.BASE_URL + "follow/cpapRecipe/bydid/" + disId + "?type=1", headers);
    }


    /**
     * Stores the id under "dispendseId", the key initAllMembersView reads, and the time under
     * "times".
     */
    public static void callMe(Context c, String dispenseId, String time) {
        Intent intent = new Intent(c, PrescriptionSignActivity.class);
        intent.putExtra("dispendseId", dispenseId);
        intent.putExtra("times", time);
        c.startActivity(intent);
    }

    public static void callMe(Context c, long followId, int followCount) {
        Intent intent = new Intent(c, PrescriptionSignActivity.class);
        intent.putExtra("followId", followId);
        intent.putExtra("times", followCount);
        c.startActivity(intent);
    }

    public static void callMe(Context c, String followId, int followCount, int prescript_type) {
        Intent intent = new Intent(c, PrescriptionSignActivity.class);
        intent.putExtra("followId", followId);
        intent.putExtra("times", followCount);
        intent.putExtra("type", prescript_type);
        c.startActivity(intent);
    }

}
