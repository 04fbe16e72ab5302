/*
 * Drives the message tab: a banner strip, a pull-to-refresh message list with paged loading, and a
 * project picker. initLazyView reads the logged-in user from the ACache login file, starts the
 * banner request and a refresh, and fills the picker from the user's projects. A refresh fetches
 * the first page and builds a fresh adapter, and each load-more request advances the shared index
 * by ten. Tapping a row marks it read on the server and routes by category. Choosing a project
 * rewrites the static Constant.projectId and Constant.projectName and posts RELOAD_PAGES.
 */
package com.brinetra.patientsabt.improve.messages.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.improve.messages.activity.MessageContentActivity;
import com.brinetra.patientsabt.improve.messages.adapter.BGABannerAdapter;
import com.brinetra.patientsabt.improve.messages.adapter.MessageAdapter;
import com.brinetra.patientsabt.improve.messages.entity.GlwBanners;
import com.brinetra.patientsabt.improve.messages.entity.MessageBean;
import com.brinetra.patientsabt.improve.messages.entity.MesssageIsRead;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.rey.material.widget.Spinner;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.Cache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMessage extends BaseLazyMainFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.stack_info_springview)
    SwipeRefreshLayoutFinal refreshLay;
    @BindView(R.id.stack_info_list)
    RecyclerView msgList;
    /**
     * Holds whichever page reply arrived last; each refresh and each load-more replaces it rather
     * than adding to it.
     */
    List<MessageBean.ItemsBean> list = new ArrayList<>();

    /**
     * The third argument of the last list request: 10 after a refresh, then 20, 30 and so on as
     * load-more runs.
     */
    int index = 10;
    MessageAdapter messageAdapter;
    @BindView(R.id.home_recommend_banner)
    BGABanner homeRecommendBanner;
    @BindView(R.id.project_spinner)
    Spinner spinner;
    @BindView(R.id.pro_name)
    TextView projectName;
    private List<String> proName;
    private Map<String, String> idMap = new HashMap<>();//项目名称,项目id
    private Users mUser;
    private ACache mCache;
    private List<Users.ProjectBean> prolist;


    public static FragmentMessage newInstance() {

        Bundle args = new Bundle();

        FragmentMessage fragment = new FragmentMessage();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Fills every @BindView field from the inflated layout, which all later view code in this
        // class relies on.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

        mCache = ACache.get(_mActivity);
        // mUser comes from the cached login JSON, and its project list decides whether the picker
        // is set up below.
        mUser = JsonUtil.jsonString2Bean(mCache.getAsString(Constant.LOGIN_FILE), Users.class);
        refreshLay.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        msgList.setLayoutManager(new LinearLayoutManager(getContext()));
        msgList.setHasFixedSize(true);
        getBannersList();
        // The listener is set before autoRefresh, so the refresh started below already reaches
        // getMessageList, and each pull repeats the first-page load.
        refreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessageList();
            }
        });

        refreshLay.autoRefresh();

        // With no projects the spinner gets no adapter and projectName gets no click listener, so
        // the picker cannot be opened.
        if (!mUser.project.isEmpty()) {
            prolist = mUser.project;
            proName = new ArrayList<>();

            // idMap maps name to id, so two projects with the same name keep only the later id
            // while proName lists both.
            for (Users.ProjectBean bean : prolist) {
                idMap.put(bean.name, bean.id);
                proName.add(bean.name);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_spn, proName);
            //设置下拉时的样式
            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            //为spinner绑定我们定义好的数据适配器
            spinner.setAdapter(adapter);
            // The label shows the current static Constant.projectName, not necessarily the first
            // list entry.
            projectName.setText(Constant.projectName);
            projectName.setOnClickListener(this);
        }

    }

    private void getBannersList() {
        Call<GlwBanners> call = Api.getInstance().service.banners(Constant.projectId, Constant.token, 0);
        call.enqueue(new Callback<GlwBanners>() {
            @Override
            public void onResponse(Call<GlwBanners> call, Response<GlwBanners> response) {
                GlwBanners result = response.body();
                // Only an HTTP 200 is used; other codes and failures leave the banner unset.
                if (response.code() == 200) {
                    List<GlwBanners.DataBean> data = result.data;
                    initBanners(data);

                }


            }

            @Override
            public void onFailure(Call<GlwBanners> call, Throwable t) {
            }
        });
    }

    /**
     * Builds one url per banner in list order and gives them to the banner through
     * BGABannerAdapter; null or empty input leaves the banner as it was.
     */
    private void initBanners(List<GlwBanners.DataBean> list) {
        if (list == null) return;
        if (list.size() == 0) return;
        List<String> urls = new ArrayList<>();
        for (GlwBanners.DataBean bean : list) {

            urls.add(bean.url);
        }
        homeRecommendBanner.setAdapter(new BGABannerAdapter(getActivity()));
        homeRecommendBanner.setData(urls, null);


    }

    private void getMessageList() {
        // A refresh starts over: the request below sends 0 and 10 as its second and third
        // arguments, and resetting index makes the next load-more send 10 and 20.
        index = 10;
        Call<MessageBean> call = Api.getInstance().service.messageList(Constant.token, 0, index, 4);
        call.enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                if (response.code() == 200) {

                    MessageBean reslut = response.body();
                    list = reslut.items;
                    initMessageList(list);

                }
                // Completion is signalled for every response code and for failures, so the refresh
                // indicator stops either way.
                refreshLay.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                refreshLay.onRefreshComplete();
            }
        });

    }


    /**
     * Each refresh builds a new adapter over the fresh page and reattaches the load-more and
     * item-click listeners, dropping rows added by earlier load-more calls.
     */
    private void initMessageList(List<MessageBean.ItemsBean> list) {
        messageAdapter = new MessageAdapter(R.layout.item_message_list, list);
        messageAdapter.openLoadAnimation(2);
        messageAdapter.openLoadMore(1, true);
        msgList.setAdapter(messageAdapter);

        messageAdapter.setOnLoadMoreListener(this);
        messageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item comes from the adapter rather than from list, which holds only the last
                // page reply.
                MessageBean.ItemsBean msg = messageAdapter.getItem(position);
                // The read request runs asynchronously, so the navigation below happens at once
                // and does not wait for its result.
                setMessageIsRead(msg.id, msg, position);
                switchDifferentType(msg);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        loadMoreMessage(index);

    }

    private void switchDifferentType(MessageBean.ItemsBean msg) {
        // Categories 0 and 4 open the detail screen with the whole bean, 1, 7 and 8 post an
        // EventBus event for other screens to handle, and every other category does nothing on
        // tap.
        switch (msg.category) {
            case 0:
                MessageContentActivity.show(getContext(), msg);
                break;
            case 1:
                EventBus.getDefault().post(Event.CHANGE);
                break;
            case 7://换换专家
                EventBus.getDefault().post(Event.CHANGE_DOCTOR);
                break;
            case 8://换换部位
                EventBus.getDefault().post(Event.CHANGE_POSITION);
                break;
            case 4:
                MessageContentActivity.show(getContext(), msg);
                break;
            default:
                break;
        }
    }

    /**
     * On a 200 reply the bean is flagged read and the row at the position captured at tap time is
     * rebound with it as payload, so the row can drop its unread marker; failures change nothing.
     */
    private void setMessageIsRead(String msgId, MessageBean.ItemsBean msg, int position) {
        Call<MesssageIsRead> call = Api.getInstance().service.messageIsRead(Constant.token, msgId);
        call.enqueue(new Callback<MesssageIsRead>() {
            @Override
            public void onResponse(Call<MesssageIsRead> call, Response<MesssageIsRead> response) {
                if (response.code() == 200) {
                    msg.isread = true;
                    messageAdapter.notifyItemChanged(position, msg);
                }
            }

            @Override
            public void onFailure(Call<MesssageIsRead> call, Throwable t) {

            }
        });
    }


    private void loadMoreMessage(int take) {
        // index grows before the call, and the request sends index minus 10 and index: with index
        // at 10 this sends 10 and 20 and leaves index at 20.
        index = index + 10;
        Call<MessageBean> call = Api.getInstance().service.messageList(Constant.token, index - 10, index, 4);
        call.enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                if (response.code() == 200) {

                    MessageBean result = response.body();

                    list = result.items;

                    // Another page may follow only while this one was not empty; other codes and
                    // failures end loading without adding rows.
                    messageAdapter.notifyDataChangedAfterLoadMore(list, !list.isEmpty());
                } else {
                    messageAdapter.notifyDataChangedAfterLoadMore(new ArrayList<MessageBean.ItemsBean>(), false);
                }

            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                messageAdapter.notifyDataChangedAfterLoadMore(new ArrayList<MessageBean.ItemsBean>(), false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // prolist is set only when the user has projects, and the list opens only with two or more
        // names, since one name leaves nothing to switch to.
        if (prolist == null) return;
        if (proName.size() > 1)
            showSimpleListDialog(v);
    }

    private void showSimpleListDialog(View view) {
        int size = proName.size();
        // Items copies proName in the same order, so dialog index i maps to the same name.
        final String[] Items = new String[size];
        for (int i = 0; i < size; i++)
            Items[i] = proName.get(i);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.select_project));
        builder.setItems(Items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String name = Items[i];
                // The id is looked up by name in idMap. Constant is static and shared, so every
                // reader of projectId sees the new project, and RELOAD_PAGES tells subscribers to
                // reload.
                Constant.projectId = idMap.get(name);
                Constant.projectName = name;
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(Event.RELOAD_PAGES);
            }
        });
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
