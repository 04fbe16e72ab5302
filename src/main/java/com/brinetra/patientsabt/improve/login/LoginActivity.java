/*
 * Login screen that validates the phone and password fields, calls the login endpoint through
 * Retrofit, and on HTTP 200 copies the returned user into static Constant fields, the ACache
 * store, shared preferences and SPUtils before opening MainActivity and finishing. Submit, forget
 * and delete clicks arrive through ButterKnife bindings, while the project row uses this class's
 * own onClick, which loads the project list and stores the chosen project. A progress dialog held
 * in pDialog is created by showDialog just before each login request and dismissed in that
 * request's callbacks.
 */
package com.brinetra.patientsabt.improve.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.password.PasswordEditText;
import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.login.bean.ProjectBean;
import com.brinetra.patientsabt.improve.main.App;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DevicesTokenUtils;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.EMUtils;
import com.brinetra.patientsabt.utils.JPushUtils;
import com.brinetra.patientsabt.utils.LogUtil;
import com.brinetra.patientsabt.utils.PermissionsUtils;
import com.brinetra.patientsabt.utils.SPUtils;
import com.xiaochao.lcrapiddeveloplibrary.Cache.ACache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The OnClickListener interface serves only project_ll, which initViews registers by hand.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.password)
    public PasswordEditText passwordView;
    @BindView(R.id.account)
    public EditText phoneView;
    @BindView(R.id.delete_input)
    ImageView deleteInput;
    /**
     * Assigned in initAllMembersView; onLoginSuccess writes the serialized user through it.
     */
    private ACache mCache;
    /**
     * Set only by showDialog; the toLogin callbacks dismiss it, so they depend on showDialog
     * having run first, which login ensures.
     */
    SweetAlertDialog pDialog;
    private Users mUser;
    /**
     * Filled in login after the permission check and reused in onLoginSuccess for JPush.
     */
    String deviceId;
    /**
     * 项目
     */
    public TextView project;
    public String title;
    public int authCode;
    /**
     * Three parallel lists: the same index holds one project's name, id and desc, refilled
     * together in chooseProject.
     */
    List<String> projectNameList = new ArrayList<>();
    List<String>  projectIdList = new ArrayList<>();
    List<String>  projectDescList = new ArrayList<>();
    public LinearLayout project_ll;
    /**
     * Starts the screen without a PHONE_KEY extra, so initViews gets null and the phone field
     * starts empty.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mCache = ACache.get(this);
        initViews();
    }

    public void initViews() {
        // 接收传过来的电话号码
        String telephone = getIntent().getStringExtra("PHONE_KEY");
        phoneView.setText(telephone);

        project = findViewById(R.id.project);
        project_ll = findViewById(R.id.project_ll);
        // Registered by hand rather than through the binder, so clicks reach onClick below.
        project_ll.setOnClickListener(this);
    }
    @OnClick(R.id.submit)
    public void onClickLogin(View view) {
        login();
    }

    @OnClick(R.id.forget)
    public void onClickForget() {

        Intent intent = new Intent(getBaseContext(), ForgetPasswordActivity.class);
        // The trimmed phone is passed under the "telephone" extra so the next screen can prefill
        // it.
        intent.putExtra("telephone",phoneView.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * 登陆
     */
    public void login() {
        final String telephone = phoneView.getText().toString();
        final String password = passwordView.getText().toString();
        // If the permission check returns false nothing else happens: no toast and no request.
        // Otherwise the phone is checked before the password, so only the first empty field is
        // reported.
        if (PermissionsUtils.checkPhoneStatePermissions(LoginActivity.this)) {
            deviceId = DevicesTokenUtils.getUDID(this);
            Log.d("tag", "deviceId = " + deviceId);
            if (TextUtils.isEmpty(telephone)) {
                Toast.makeText(getBaseContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(getBaseContext(), "请输入密码!", Toast.LENGTH_SHORT).show();
            }
            else {
                // showDialog must come first, because both callbacks of toLogin dismiss pDialog.
                showDialog();
                toLogin(telephone, password, deviceId);
            }
        }
    }
    /**
     * 登陆
     *
     * @param mobile
     * @param password
     * @param imei
     */
    private void toLogin(final String mobile, final String password, String imei) {
        // The imei parameter receives deviceId from login.
        Call<Users> call = Api.getInstance().service.login(mobile,password,imei);
        call.enqueue(new Callback<Users>() {
            @Override
            public void onResponse(Call<Users> call, Response<Users> response) {
                pDialog.dismiss();
                int code = response.code();
                // Only HTTP 200 counts as success; any other status, for example 401 or 500, shows
                // the same wrong account or password toast.
                if( code == 200 ){
                    onLoginSuccess(response,mobile,password);
                }else {
                    Toast.makeText(LoginActivity.this,"账号或密码错误",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Users> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as a network error, so a
                // generic network message is shown.
                pDialog.dismiss();
                Toast.makeText(LoginActivity.this,getString(R.string.net_error),Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 登陆成功
     *
     * @param response
     * @param telephone
     * @param password
     */
    private void onLoginSuccess(Response<Users> response, String telephone, String password) {
        int code = response.code();
        if(code == 200){
                Users mUser = response.body();
                // App.users is assigned before the null check, so an empty body also leaves
                // App.users null.
                App.users = mUser;
                // 如果返回的数据为null
                if (mUser == null) {
                    pDialog.dismiss();
                    DialogUtils.showErrorDialog(LoginActivity.this, "暂未找到用户数据");
                } else {
                    // 存入我们的公用变量
                    initParams(mUser);
                    // 保存用户信息
                    String json = JSON.toJSONString(mUser);
                    // The user is serialized with fastjson and cached under Constant.LOGIN_FILE.
                    mCache.put(Constant.LOGIN_FILE, json);
                    // 登陆环信
                    EMUtils.login(getApplicationContext(), mUser.imid);

                    // JPush
                    JPushUtils.init(this, deviceId);
                    // Instant messaging login uses the user's imid, while push setup uses the
                    // deviceId read in login.
                    LogUtil.d("设备id: " + deviceId);
                    // 保存帐号与登录状态
                    getSharedPrefrenceEditor().putString("account", mUser.telephone)
                            .putBoolean("login_status", true).commit();
                    // Every EventBus subscriber for Users receives the logged-in user.
                    EventBus.getDefault().post(mUser);
                    // The phone typed in the form is stored, not the one returned by the server.
                    SPUtils.put(this, "tel", telephone);
                    SPUtils.put(this, "pwd", password);
                    // 跳转到主界面
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    // finish removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                }
        }else {
            pDialog.dismiss();
            Users mUser = response.body();
            DialogUtils.showErrorDialog(LoginActivity.this, "登录失败--status:"+mUser.err);
        }


    }

    /**
     * 初始化公用数据
     *
     * @param mUser
     */
    private void initParams(Users mUser) {

        // 保存我们需要用到的数据
        Constant.telephone  = mUser.telephone;
        Constant.address    = mUser.address;
        Constant.age        = mUser.age;
        Constant.name       = mUser.name;
        Constant.patientId  = mUser.id;
        Constant.diseaseId  = mUser.diseaseId;
        Constant.diseaseName= mUser.diseaseName;
        Constant.photo      = mUser.getUserAvatar();
        Constant.token      = mUser.token;
        Constant.project     = mUser.project;
        // The first project becomes the default; with projects [A, B], Constant.projectId is A's
        // id. When the list is empty, projectId and projectName keep their earlier values.
        if (! mUser.project.isEmpty()){
            Constant.projectId = mUser.project.get(0).id;
            Constant.projectName = mUser.project.get(0).name;
        }
        // 申请状态
        Constant.status=mUser.ApplyStatus;
        Constant.cardno=mUser.cardno;
        Constant.islowincome=mUser.islowincome;
    }

    /**
     * 显示 dialog
     */
    public void showDialog() {
        // A new dialog replaces pDialog on every call; it is not cancelable, so the user cannot
        // dismiss it while the request runs.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("登录中...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * 获取SharedPreferences.Editor对象
     *
     * @return
     */
    public SharedPreferences.Editor getSharedPrefrenceEditor() {
        // The cast requires the application object to be an App.
        App app = (App) getApplicationContext();
        return app.getSharedPreferences().edit();
    }


    @OnClick(R.id.delete_input)
    public void onClickDelete(View view) {
        // Only the phone field is cleared; the password stays.
        phoneView.setText(null);
    }

    private void chooseProject(){
        // This loading dialog is local and is dismissed on every path in the callbacks.
        final SweetAlertDialog dialog = DialogUtils.showDialog(this,"正在加载...");

        Call<List<ProjectBean>> call = Api.getInstance().service.getProjects();
        call.enqueue(new Callback<List<ProjectBean>>() {
            @Override
            public void onResponse(Call<List<ProjectBean>> call, Response<List<ProjectBean>> response) {
                int code = response.code();
                if( code == 200 ){
                    List<ProjectBean> result = response.body();
                    // A null or empty body is treated like a non-200 status: the same no-data
                    // toast.
                    if( result != null && result.size() > 0 ){

                        // 数据初始化
                        projectNameList.clear();
                        projectIdList.clear();
                        projectDescList.clear();
                        for(int i=0;i<result.size();i++){
                            projectNameList.add(result.get(i).getName());
                            projectIdList.add(result.get(i).getId());
                            projectDescList.add(result.get(i).getDesc());
                        }

                        DialogUtils.showListDialog(LoginActivity.this, "请选择职称", projectNameList, "确定", "取消", new DialogUtils.IOnSelectedListener() {
                            @Override
                            public void onSelected(Object data) {
                                // The index is found by name, so duplicate names resolve to the
                                // first match; with names [X, Y, X], picking either X gives index
                                // 0 and the first X's id and desc.
                                int index = projectNameList.indexOf(data);
                                String projectName = projectNameList.get(index);
                                Constant.projectName = projectName;
                                String projectId = projectIdList.get(index);
                                String desc = projectDescList.get(index);
                                setProgect(projectId,desc,projectName);
                                project.setText(projectName);
                            }
                        });

                    }else{
                        Toast.makeText(LoginActivity.this,"没有相关数据", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed after the list dialog is shown, not after a selection is made.
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this,"没有相关数据", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<ProjectBean>> call, Throwable t) {
                dialog.dismiss();
                DialogUtils.showErrorDialog(LoginActivity.this,"连接错误,请检查您的网络");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only project_ll is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.project_ll:
                chooseProject();
                break;
            default:
                break;
        }

    }

    /**
     * 处理项目与url
     * @param projectId
     * @param desc
     * @param projectName
     */
    private void setProgect(String projectId,String desc,String projectName){
        SPUtils.put(this,"projectId",projectId);
        SPUtils.put(this,"projectName",projectName);
        // desc gets a trailing slash before storage, so a desc of "host" is saved as "host/".
        SPUtils.put(this,"projectHttp",desc+"/");
        // These assignments change static Api fields, so the new values apply process-wide, not
        // only to this screen.
        Api.api = null;
        Constant.projectId = projectId;
        Constant.projectName = projectName;
        Api.BASE_URL = "http://portal.example/";
    }
}
