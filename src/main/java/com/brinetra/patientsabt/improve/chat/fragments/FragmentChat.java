/*
 * Shows the conversation with the service account in a ListView and lets the patient send text to
 * it. onCreateView only finds the views and wires the send button. initLazyView fills the shared
 * messages list from the stored history, attaches the adapter and then registers for EventBus.
 * Sent messages and received batches both pass through show(), which skips ids already listed,
 * appends, refreshes and scrolls to the end. The adapter reads messages directly, and
 * onDestroyView undoes the registration.
 */
package com.brinetra.patientsabt.improve.chat.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseLazyMainFragment;
import com.brinetra.patientsabt.utils.EMUtils;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客服：与客服账号 yiyi 的会话，可发送文字消息；收到的客服消息经 EventBus 送达后显示
 */
public class FragmentChat extends BaseLazyMainFragment {
    /**
     * The service account; EMUtils passes on only messages from it.
     */
    private static final String SERVICE_ID = "yiyi";

    private ListView chatList;
    private EditText input;
    private final List<EMMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;

    public static FragmentChat newInstance() {
        Bundle args = new Bundle();
        FragmentChat fragment = new FragmentChat();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        chatList = view.findViewById(R.id.chat_list);
        input = view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // initLazyView runs again for each new view, so the list is cleared first; otherwise the
        // history would be added twice.
        messages.clear();
        List<EMMessage> history = EMUtils.getAllMessage(SERVICE_ID);
        if (history != null) {
            messages.addAll(history);
        }
        adapter = new ChatAdapter();
        chatList.setAdapter(adapter);
        chatList.setSelection(messages.size() - 1);
        // Registered last, so no event can call show() before the adapter it refreshes exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Registration happens only once the view was first visible, so a view destroyed before
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Whitespace-only input, such as "  ", trims to empty and sends nothing.
        if (TextUtils.isEmpty(text)) return;
        EMMessage message = EMUtils.sendTextMessage(text, SERVICE_ID);
        // The input is cleared even when sending returns no message; in that case nothing is added
        // to the list.
        input.setText(null);
        if (message != null) {
            show(message);
        }
    }

    /**
     * Incoming messages from the service account, as EMUtils posts them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagesReceived(List<EMMessage> received) {
        for (EMMessage message : received) {
            show(message);
        }
    }

    private void show(EMMessage message) {
        for (EMMessage m : messages) {
            // A message whose id is already listed is ignored, so one delivered twice shows once;
            // the check scans the whole list each time.
            if (m.getMsgId().equals(message.getMsgId())) return;
        }
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls so the newest message, which is at the end, is visible.
        chatList.setSelection(messages.size() - 1);
    }

    /**
     * One text row per message: the service's on the left, the patient's on the right.
     */
    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, but background and gravity are set on every call, so a recycled row
            // never keeps the other side's look.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            boolean incoming = SERVICE_ID.equals(message.getFrom());
            TextView text = convertView.findViewById(R.id.chat_text);
            text.setText(message.getBody().getMessage());
            text.setBackgroundResource(incoming ? R.drawable.chat_bubble_in : R.drawable.chat_bubble_out);
            ((LinearLayout) convertView).setGravity(incoming ? Gravity.LEFT : Gravity.RIGHT);
            return convertView;
        }
    }
}
