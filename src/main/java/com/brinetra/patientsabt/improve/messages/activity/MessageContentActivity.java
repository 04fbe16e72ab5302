/*
 * Displays one message as a title plus body text, opened through either show overload. One
 * overload passes a whole serializable MessageBean.ItemsBean and the other passes title and
 * content strings. initData reads the bean extra first and falls back to the two strings only when
 * no bean came in.
 */
package com.brinetra.patientsabt.improve.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleView;
import com.brinetra.patientsabt.improve.base.BaseSupportActivity;
import com.brinetra.patientsabt.improve.messages.entity.MessageBean;
import com.orhanobut.logger.Logger;

public class MessageContentActivity extends BaseSupportActivity {
    private static String EXTRA_NAME = "msg";
    private static String EXTRA_TITLE = "title";
    private static String EXTRA_CONTENT = "content";

    public static void show(Context context, MessageBean.ItemsBean data) {
        Intent intent = new Intent(context, MessageContentActivity.class);
        intent.putExtra(EXTRA_NAME, data);
        context.startActivity(intent);
    }


    public static void show(Context context, String title, String content) {
        Intent intent = new Intent(context, MessageContentActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }


    @BindView(R.id.msg_title)
    TwoStageTitleView title;
    @BindView(R.id.msg_contents)
    TextView msgTxt;


    private MessageBean.ItemsBean data;


    @Override
    protected int getContentView() {
        return R.layout.activity_message_content;
    }


    @Override
    protected void initData() {
        super.initData();
        Logger.d(getClass().getName());
        // The cast relies on show having stored an ItemsBean under EXTRA_NAME; an intent from the
        // string overload has no such extra, so data stays null.
        data = (MessageBean.ItemsBean) getIntent().getSerializableExtra(EXTRA_NAME);

        if (data != null) {
            title.setTitle(data.title);
            msgTxt.setText(data.content);
        } else {
            // Either string may be absent from the intent, in which case getStringExtra returns
            // null and that null is passed on to the views.
            String tit = getIntent().getStringExtra(EXTRA_TITLE);
            String content = getIntent().getStringExtra(EXTRA_CONTENT);
            title.setTitle(tit);
            msgTxt.setText(content);
        }


    }
}
