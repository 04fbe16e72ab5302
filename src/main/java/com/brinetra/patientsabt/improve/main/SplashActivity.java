/*
 * Startup screen that shows the installed version name and then routes the user. If the ISOPEN
 * preference is unset it opens the guide screen. Without a saved login it opens the login screen
 * after a delay; otherwise it sends an automatic login request. A successful login copies the user
 * into static Constant fields, runs IM login and push setup, saves the account and login flag,
 * posts the user on EventBus and opens the main screen after one second. Each failed step of
 * auto-login ends in jump2Login.
 */
package com.brinetra.patientsabt.improve.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.DelayUtil;
import com.brinetra.patientsabt.utils.DevicesTokenUtils;
import com.brinetra.patientsabt.utils.EMUtils;
import com.brinetra.patientsabt.utils.JPushUtils;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.brinetra.patientsabt.utils.LogUtil;
import com.brinetra.patientsabt.utils.PackageUtil;
import com.brinetra.patientsabt.utils.PermissionsUtils;
import com.brinetra.patientsabt.utils.SPUtils;
import com.xiaochao.lcrapiddeveloplibrary.Cache.ACache;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 启动页，显示版本号后跳转引导页、登录页或主界面
 */

public class SplashActivity extends BaseActivity {

    @BindView(R.id.version_name)
    TextView versionName;
    private ACache mCache;
    private Users mUser;

    @Override
    public int getContentViewId() {
        return R.layout.splash;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mCache = ACache.get(this);
        // mUser serves only as a presence check in initIsAutoLogin; the request itself uses the
        // tel and pwd preferences.
        mUser = JsonUtil.jsonString2Bean(mCache.getAsString(Constant.LOGIN_FILE), Users.class);
        initView();
    }

    public void initView() {
        final String version = PackageUtil.getVersionName(this);
        versionName.setText(version);
        /**
         * 是否需要开启跳转引导页面，在第一次安装和更新的时候才开启该页面
         * 之后进入程序就不在进入欢迎页面
         */
        boolean isOpenGuide = ((App) getApplication()).getSharedPreferences().getBoolean("ISOPEN", false);
        //第一次打开程序，进入引导页面
        if (!isOpenGuide) {
            Intent intent = new Intent(getBaseContext(), GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            //自动登录
            initIsAutoLogin();
        }
    }

    /**
     * Runs JPushUtils.exit first, then opens the login screen prefilled with the last saved
     * account (an empty string if none) and finishes the splash.
     */
    public Runnable jump2Login = new Runnable() {
        @Override
        public void run() {
            //停止别名tag推送服务
            JPushUtils.exit(SplashActivity.this);
            App app = ((App) getApplication());
            final String autoLoginAccount = app.getSharedPreferences().getString("account", "");
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.putExtra("PHONE_KEY", autoLoginAccount);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Auto-login needs both the login_status flag and a cached user; otherwise the login screen
     * opens after 2000 ms. The stored tel and pwd default to empty strings.
     */
    public void initIsAutoLogin() {
        boolean loginStatus = ((App) getApplicationContext()).getSharedPreferences().getBoolean("login_status", false);
        String tel = (String) SPUtils.get(this, "tel", "");
        String pwd = (String) SPUtils.get(this, "pwd", "");
        if (loginStatus) {
            if (mUser != null) {
                autoLogin(tel, pwd);
            } else {
                //未登录，跳转登录页面
                DelayUtil.delay(jump2Login, 2000);
            }
        } else {
            //未登录，跳转登录页面
            DelayUtil.delay(jump2Login, 2000);
        }
    }

    public void autoLogin(String mobile, String password) {
        // Without phone-state permission no device id is read, and the login screen opens after
        // 2000 ms.
        if (PermissionsUtils.checkPhoneStatePermissions(this)) {

            final String deviceId = DevicesTokenUtils.getUDID(this);

            Call<Users> call = Api.getInstance().service.login(mobile, password, deviceId);
            call.enqueue(new Callback<Users>() {
                @Override
                public void onResponse(Call<Users> call, Response<Users> response) {
                    if (response.code() == 200) {
                        Users users = response.body();
                        // App.users is set before the null check, so a 200 reply with no body
                        // leaves it null.
                        App.users = users;
                        if (users == null) {
                            //用户登录失败跳转登录页面
                            DelayUtil.delay(jump2Login, 1000);
                        } else {
                            // Runs before the EventBus post and the jump, so subscribers and
                            // MainActivity see the new Constant values.
                            initParams(users);
                            //IM 登录
                            EMUtils.login(SplashActivity.this, users.imid);
                            //极光推送
                            JPushUtils.init(SplashActivity.this, deviceId);
                            LogUtil.d("设备id: " + deviceId);
                            //存储登录状态
                            getSharedPrefrenceEditor()
                                    .putString("account", users.telephone)
                                    .putBoolean("login_status", true).commit();
                            EventBus.getDefault().post(users);
                            //延时跳转MainActivity
                            DelayUtil.delay(jump2Main, 1000);
                        }
                    } else {
                        //用户登录失败跳转登录页面
                        DelayUtil.delay(jump2Login, 1000);
                    }

                }

                @Override
                public void onFailure(Call<Users> call, Throwable t) {
                    // A network failure opens the login screen at once, unlike the delayed paths.
                    jump2Login.run();
                }
            });
        } else {
            //没有权限，跳转登录页面
            DelayUtil.delay(jump2Login, 2000);
        }
    }

    /**
     * When the project list is empty, projectId and projectName keep their previous values.
     * MainActivity checks projectId against "5" to choose its follow-up fragment.
     */
    private void initParams(Users user) {
        /*******************************************用户信息***************************************************/
        Constant.telephone = user.telephone;
        Constant.address = user.address;
        Constant.age = user.age;
        Constant.name = user.name;
        Constant.patientId = user.id;
        Constant.photo = user.getUserAvatar();
        Constant.token = user.token;
        Constant.project = user.project;
        if (!user.project.isEmpty()){
            Constant.projectId = user.project.get(0).id;
            Constant.projectName = user.project.get(0).name;
        }
        Constant.status = user.ApplyStatus;
        Constant.diseaseId = user.diseaseId;
        Constant.diseaseName = user.diseaseName;
        Constant.cardno = user.cardno;
        Constant.islowincome = user.islowincome;
    }

    public Runnable jump2Main = new Runnable() {
        @Override
        public void run() {
            // finish after starting the main screen removes the splash, so going back does not
            // return here.
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    //获取editor对象
    public SharedPreferences.Editor getSharedPrefrenceEditor() {
        // Writes go to the same App preferences that initView and initIsAutoLogin read, so the
        // saved login_status lets the next launch try auto-login.
        App app = (App) getApplicationContext();
        return app.getSharedPreferences().edit();
    }

}
