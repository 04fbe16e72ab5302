/*
 * Shows or hides the apply-progress image depending on an Agent. newInstance stores the Agent in
 * the argument bundle, and initAllMembersView reads it back and applies it. The fragment is
 * registered on the default EventBus between attach and detach, so every Agent posted in that time
 * replaces the stored one and reapplies it.
 */
package com.brinetra.patientsabt.improve.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.Agent;
import com.brinetra.patientsabt.improve.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：是否显示 申请进度图解
 */

public class ApplyStepFragment extends BaseFragment {
    /**
     * The same key is used to write the Agent in newInstance and to read it in initAllMembersView.
     */
    private static final String AGENT_KEY="AGENT_KEY";
    Agent agent;
    @BindView(R.id.apply_step_view)
    ImageView applyStepView;//申请进度
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.apply_step_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The cast works because newInstance put the Agent in with putSerializable under
        // AGENT_KEY.
        agent= (Agent) getArguments().getSerializable(AGENT_KEY);
        initView();
    }


    /**
     * This runs for each Agent posted while the fragment is registered, and the newest one
     * replaces the one from the arguments.
     */
    @Subscribe
    public void onEventAgent(Agent agent){
        this.agent=agent;
        initView();
    }

    /**
     * 初始化
     */
    public void initView(){
        // The image is hidden only for a non-null Agent that has agreed to the protocol; a null
        // Agent counts as not agreed, so the image stays visible.
        if (null!=agent&&agent.isAgreeProtocol()){
            applyStepView.setVisibility(View.GONE);
        }else {
            applyStepView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * putSerializable takes a Serializable, so Agent must be one to be passed here.
     */
    public static ApplyStepFragment newInstance(Agent agent){
        ApplyStepFragment fragment=new ApplyStepFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable(AGENT_KEY,agent);
        fragment.setArguments(bundle);
        return  fragment;
    }
}
