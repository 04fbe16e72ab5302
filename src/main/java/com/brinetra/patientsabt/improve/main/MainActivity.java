/*
 * Hosts the main screen, a frame layout whose content a bottom navigation bar swaps among four tab
 * fragments, with the message tab shown first. onCreate registers with EventBus and a broadcast
 * receiver, starts a version check and builds the tabs, and onDestroy undoes both registrations.
 * Each onStart asks the server whether the login is still valid. Events posted elsewhere can
 * restart the activity or jump to the follow-up tab and then call into that fragment after a
 * delay. The version check compares dotted version strings, and when the server's is newer it
 * shows a dialog that starts and binds a download service.
 */
package com.brinetra.patientsabt.improve.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.database.beans.VersionInfo;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseSupportActivity;
import com.brinetra.patientsabt.improve.chat.fragments.FragmentChat;
import com.brinetra.patientsabt.improve.followUpDjm.Fragments.FragmentFollowDjm;
import com.brinetra.patientsabt.improve.followUpGlw.fragments.FragmentFollow;
import com.brinetra.patientsabt.improve.login.LoginActivity;
import com.brinetra.patientsabt.improve.messages.entity.CheckBean;
import com.brinetra.patientsabt.improve.messages.fragments.FragmentMessage;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.fragments.FragmentUser;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.ExampleUtil;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.brinetra.patientsabt.utils.PackageUtil;
import com.loveplusplus.update.DownloadService;
import com.xiaochao.lcrapiddeveloplibrary.Cache.ACache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 主界面，包括消息、随访、客服、我的四个标签页
 */

public class MainActivity extends BaseSupportActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Set true in onResume and false in onPause, so other code can tell whether this screen is
     * visible. Being static, it is shared by every instance.
     */
    public static boolean isForeground = false;

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * The receiver turns only broadcasts carrying exactly this action into a toast.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Created in registerMessageReceiver during onCreate and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    private ACache mCache;
    /**
     * Logged-in user parsed from the cached login JSON in initWidget.
     */
    private Users mUser;

    @BindView(R.id.fragment_lay)
    FrameLayout frameLayout;
    //底部导航栏
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar navigationBar;

    //标题
    String[] tabNames = {"消息", "随访", "客服", "我的"};

    //消息
    FragmentMessage fmessage;
    //随访
    FragmentFollow ffollow;
    //客服
    FragmentChat fchat;
    //用户信息
    FragmentUser fuser;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        // The version request is asynchronous, so its dialog can appear after the tabs are built.
        getVersionUpdate();
        initBottomTab();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //检查登录信息是否过期
        checkPatientProject();
    }

    /**
     * The check passes only when the HTTP status is 200 and the body has code 200 and msg 0. The
     * login then counts as expired, and dismissing the error dialog opens the login screen and
     * finishes this activity. Other replies and network failures leave the screen as it is.
     * Because it runs from onStart, the check repeats each time the screen becomes visible.
     */
    private void checkPatientProject() {
        Call<CheckBean> call = Api.getInstance().service.checkProject();
        call.enqueue(new Callback<CheckBean>() {
            @Override
            public void onResponse(Call<CheckBean> call, Response<CheckBean> response) {
                if (response.code() == 200) {
                    CheckBean check = response.body();
                    // Both values must match: for example, code 200 with msg 1 shows nothing.
                    if (200 == check.getCode() && 0 == check.getMsg()) {
                        SweetAlertDialog dialog = DialogUtils.showErrorDialog(MainActivity.this, "登录信息已过期，请重新登录");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                LoginActivity.show(MainActivity.this);
                                MainActivity.this.finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with registerMessageReceiver in onCreate.
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * EventBus delivers every posted Event to both subscribers here, and each ignores values it
     * does not handle. RELOAD_PAGES rebuilds the whole screen.
     */
    @Subscribe
    public void reloadEvent(Event event) {
        if (event == Event.RELOAD_PAGES) {
            reStartActivity();
        }
    }

    /**
     * Each of the three follow-up events selects tab 1, which goes through onTabSelected and
     * replaces the fragment. The call into ffollow is deferred 500 ms, after the asynchronous
     * fragment commit. The null check covers ffollow never having been created, for instance when
     * project 5 shows the other follow-up fragment.
     */
    @Subscribe
    public void selectTab(Event event) {
        if (event == Event.CHANGE_POSITION) {
            navigationBar.selectTab(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ffollow != null) {
                        ffollow.selectedPosition();
                    }
                }
            }, 500);
        } else if (event == Event.CHANGE_DOCTOR) {
            navigationBar.selectTab(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ffollow != null) {
                        ffollow.selectedDoctor();
                    }
                }
            }, 500);
        } else if (event == Event.CHANGE) {
            navigationBar.selectTab(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ffollow != null) {
                        ffollow.selectedTimeLine();
                    }
                }
            }, 500);
        }
    }

    /**
     * finish runs before startActivity, yet the same intent still launches a new instance, whose
     * onCreate registers its subscribers and receiver again.
     */
    private void reStartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.main_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCache = ACache.get(this);
        // Reads the cached login JSON into mUser.
        mUser = JsonUtil.jsonString2Bean(mCache.getAsString(Constant.LOGIN_FILE), Users.class);
    }

    /**
     * The first message fragment is added directly rather than through onTabSelected, so fmessage
     * stays null until tab 0 is tapped, and a second instance is made then. The listener is
     * attached only after initialise, so building the bar with position 0 fires no callback.
     */
    private void initBottomTab() {
        //默认显示消息界面
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lay, FragmentMessage.newInstance(), "MessageFragment").commitAllowingStateLoss();
        navigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        navigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // addItem returns the bar, so each setActiveColor call sets the bar's one active color;
        // repeating it per item has the same effect as calling it once.
        navigationBar.addItem(new BottomNavigationItem(R.mipmap.tab_00, tabNames[0])).setActiveColor(R.color.colorPrimary)
                .addItem(new BottomNavigationItem(R.mipmap.tab_01, tabNames[1])).setActiveColor(R.color.colorPrimary)
                .addItem(new BottomNavigationItem(R.mipmap.tab_02, tabNames[2])).setActiveColor(R.color.colorPrimary)
                .addItem(new BottomNavigationItem(R.mipmap.tab_03, tabNames[3])).setActiveColor(R.color.colorPrimary)
                .setFirstSelectedPosition(0)
                .initialise();
        navigationBar.setTabSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates each tab's fragment lazily on first use and reuses it afterwards, so the fragment
     * object survives tab switches while replace rebuilds its view. Positions outside 0 to 3
     * commit an empty transaction.
     */
    @Override
    public void onTabSelected(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (position) {
            case 0:
                if (fmessage == null) {
                    fmessage = FragmentMessage.newInstance();
                }
                ft.replace(R.id.fragment_lay, fmessage, "MessageFragment");
                break;
            case 1:
                // DJM (project 5) has its own follow-up tab
                if ("5".equals(Constant.projectId)) {
                    // This branch makes a new fragment on every selection and never stores it, so
                    // ffollow stays null and the delayed calls in selectTab are skipped.
                    ft.replace(R.id.fragment_lay, FragmentFollowDjm.newInstance(), "FragmentFollow");
                    break;
                }
                if (ffollow == null) {
                    ffollow = FragmentFollow.newInstance();
                }
                ft.replace(R.id.fragment_lay, ffollow, "FragmentFollow");
                break;
            case 2:
                if (fchat == null) {
                    fchat = FragmentChat.newInstance();
                }
                ft.replace(R.id.fragment_lay, fchat, "FragmentChat");
                break;
            case 3:
                if (fuser == null) {
                    fuser = FragmentUser.newInstance();
                }
                ft.replace(R.id.fragment_lay, fuser, "FragmentUser");
                break;
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after the
        // state is saved, though the change can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        // Registered from onCreate, so toasts still show while the screen is paused, until
        // onDestroy.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds the toast text line by line. For example, message "hi" with empty extras gives
     * "message : hi" and a newline; a non-empty extras value adds a second "extras : ..." line,
     * and a missing message prints as null.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    private void setCostomMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //检测更新
    private void getVersionUpdate() {
        Call<VersionInfo> call = Api.getInstance().service.getVersionUpdate("1", "1");
        call.enqueue(new Callback<VersionInfo>() {
            @Override
            public void onResponse(Call<VersionInfo> call, Response<VersionInfo> response) {
                if (response.code() == 200) {
                    VersionInfo versionBean = response.body();
                    // A null name becomes an empty string, whose single empty part fails to parse
                    // in hasUpdate, so the catch below treats it as no update.
                    String remoteVersion = versionBean.name == null ? "" : versionBean.name;
                    String localVersion = PackageUtil.getVersionName(MainActivity.this);
                    boolean isUpdate = false;
                    try {
                        isUpdate = hasUpdate(remoteVersion, localVersion);
                    } catch (Exception e) {
                        isUpdate = false;
                    }
                    if (isUpdate) {
                        // isforced equal to "1" gives a dialog without cancelling whose close
                        // button finishes the activity. Any other value lets the user dismiss it.
                        if ("1".equals(versionBean.isforced)) {
                            //强制更新版本
                            showDownloadDialog(versionBean.downloadurl, versionBean.message.message, remoteVersion, true);
                        } else {
                            showDownloadDialog(versionBean.downloadurl, versionBean.message.message, remoteVersion, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionInfo> call, Throwable t) {

            }
        });
    }

    //比较版本号大小  只需要传入"xxxx.xxxx..."格式的版本号
    public boolean hasUpdate(String remoteVersion, String localVersion) {
        // Compares part by part as integers, counting missing parts as 0. For example, 1.2 against
        // 1.2.0 is equal and returns false, remote 1.2.1 against local 1.2 returns true at the
        // third part, and 1.10 beats 1.9. Only a greater remote returns true, and a non-numeric
        // part throws NumberFormatException.
        String[] local = localVersion.split("\\.");
        String[] remote = remoteVersion.split("\\.");
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int loc = i < local.length ? Integer.valueOf(local[i]) : 0;
            int rem = i < remote.length ? Integer.valueOf(remote[i]) : 0;
            if (loc != rem) {
                return loc < rem;
            }
        }
        return false;
    }

    //更新弹窗
    private void showDownloadDialog(String url, String info, String title, boolean cannotCancel) {
        // The builder starts out unable to be cancelled; only the optional branch below turns
        // cancelling back on, so the back key dismisses only a dialog that isn't forced.
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle("发现新版本");
        if (!TextUtils.isEmpty(info)) {
            dialog.setMessage(info);
        } else {
            dialog.setMessage("");
        }
        dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openDownLoadService(MainActivity.this, url, title);
                dialog.dismiss();
            }
        });

        // With a forced update, declining also finishes this activity.
        if (cannotCancel) {
            dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            dialog.setCancelable(true);
            dialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();

    }

    //构建下载service
    private static void openDownLoadService(Context context, String downurl, String tilte) {
        // Results reported through this callback are ignored.
        ICallbackResult callback = new ICallbackResult() {
            @Override
            public void OnBackResult(Object s) {

            }
        };

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast expects the bound service to return a DownloadServices.DownloadBinder.
                // The callback is registered before start is called.
                DownloadServices.DownloadBinder binder = (DownloadServices.DownloadBinder) service;
                binder.addCallback(callback);
                binder.start();

            }
        };
        Intent intent = new Intent(context, DownloadServices.class);
        intent.putExtra("download_url", downurl);
        intent.putExtra("title", tilte);
        // startService keeps the service running apart from this binding, while bindService with
        // BIND_AUTO_CREATE delivers the binder to conn. The same intent carries the url and title
        // extras to both.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    /**
     * 启动下载服务
     */
    private void goToDownload(String url) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", url);
        startService(intent);
    }
}
