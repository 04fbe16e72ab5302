/*
 * Shows the contact-us screen: phone number, email, website, address and app version.
 * initAllMembersView binds the views and starts one asynchronous request; on HTTP 200 the body is
 * stored in the shared data field and written into the text views. A tap on the phone number opens
 * a confirm dialog that can dial it, and a tap on the website opens data.website. A tap on the
 * email, wired through the view binding, opens data.mail. The website and email taps do nothing
 * until data has arrived. The popup call prompt dims the window while it is shown, and both
 * onFinishPopupwindow and onDestroy restore full opacity.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.RelationUsBean;
import com.brinetra.patientsabt.utils.ActivityUtils;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.PackageUtil;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelationUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView address_name,company_www;
    private TextView phone_number, company_email;
    /**
     * Set only while the call popup built by DialogShow exists; onFinishPopupwindow dismisses it
     * and sets it back to null.
     */
    PopupWindow mPopupWindow;
    LinearLayout ll_title;
    private ImageView img_code;
    @BindView(R.id.version_name)
    TextView versionName;

    /**
     * The last contact info from the server; it stays null until a 200 response with a body
     * arrives, and the website and email handlers check it first.
     */
    RelationUsBean data;
    /**
     * Kept in a field so that the button listeners created in the same call can dismiss the dialog
     * that holds them.
     */
    MaterialDialog dialog;
    String liverEmail = "liver@contact.example";
    String kidneyEmail = "kidney@contact.example";

    @Override
    public int getContentViewId() {
        return R.layout.activity_relation_us;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        contactUs();
    }

    private void init() {
        ll_title = findViewById(R.id.ll_title);
        // The phone and website views use this activity as their click listener; the email view's
        // clicks come from the @OnClick binding instead.
        phone_number = findViewById(R.id.phone_number);
        phone_number.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        phone_number.setOnClickListener(this);
        img_code = findViewById(R.id.img_code);
        company_email = findViewById(R.id.company_email);
        company_email.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        company_www = findViewById(R.id.company_www);
        company_www.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        company_www.setOnClickListener(this);
        address_name = findViewById(R.id.address_name);
        // versionName comes from the view binding rather than findViewById, so it must already be
        // bound when initAllMembersView runs.
        versionName.setText(PackageUtil.getVersionName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_number:
                // The number is read from the displayed text at tap time and trimmed. It is
                // whatever setData last wrote, or the layout's own text if no response has
                // arrived.
                final String phone = phone_number.getText().toString().trim();
                // The first listener only closes the dialog; the second closes it and then dials
                // the captured number through ActivityUtils.callPhone.
                dialog = DialogUtils.showConfirmDialog(this, "提示", "您是否要拨打此电话？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ActivityUtils.callPhone(RelationUsActivity.this, phone);
                    }
                });
                break;
            case R.id.company_www:
                if (data != null) {
                    ActivityUtils.callWebPage(this, data.website);
                }
                break;
        }
    }

    /**
     * Builds a popup showing the number with two buttons: no closes the popup through
     * onFinishPopupwindow, and ok starts an ACTION_CALL intent and finishes the activity. The
     * window is dimmed to 0.6 alpha before the popup is shown in the centre over ll_title's
     * window.
     */
    private void DialogShow(final String phone) {

        View view = View.inflate(this, R.layout.popup_hint, null);

        view.findViewById(R.id.btn_popup_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishPopupwindow();
            }
        });
        view.findViewById(R.id.btn_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                finish();
            }
        });
        TextView popContent = view.findViewById(R.id.tv_popup_content);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        popContent.setText("是否呼叫" + phone);
        mPopupWindow.setAnimationStyle(R.style.popwin_hint_anim_style);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        //设置focusable
        mPopupWindow.setFocusable(true);

        mPopupWindow.showAtLocation(ll_title, Gravity.CENTER, 0, 0);
    }

    private void onFinishPopupwindow() {
        // Dismisses only a popup that is still showing, but the alpha is reset in every case, so
        // the window is not left dimmed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes a popup that is still showing when the activity is destroyed and undoes the
        // dimming.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    private void contactUs() {
        Call<RelationUsBean> call = Api.getInstance().service.contactUs();
        call.enqueue(new Callback<RelationUsBean>() {
            @Override
            public void onResponse(Call<RelationUsBean> call, Response<RelationUsBean> response) {
                // Only the status code is checked; a 200 with no body reaches setData with null,
                // which ignores it and leaves data unchanged.
                if (response.code() == 200) {
                    data = response.body();
                    setData(data);
                } else {
                    DialogUtils.showErrorDialog(RelationUsActivity.this, "查看联系我们失败请重试");
                }
            }

            @Override
            public void onFailure(Call<RelationUsBean> call, Throwable t) {
                // A transport failure shows a short toast rather than the error dialog used for a
                // bad status.
                Toast.makeText(RelationUsActivity.this, "网络请求出现问题", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(RelationUsBean data) {
        if (data != null) {
            this.data = data;
            phone_number.setText(data.phone);
            company_email.setText(data.mail);
            company_www.setText(data.website);
            address_name.setText(data.address);

        }
    }
    /**
     * Reached through the binder's debouncing listener, so rapid double taps open only one email
     * action.
     */
    @OnClick(R.id.company_email)
    public void onClickEmail(View view) {
        if (data != null) {
            ActivityUtils.callEmail(this, data.mail);
        }
    }
}
