package com.hyphenate.chat;

import java.util.UUID;

/**
 * Stand-in for the Hyphenate SDK's EMMessage: a text message between two user names.
 */
public class EMMessage {
    private final String msgId = UUID.randomUUID().toString();
    private final String from;
    private final String to;
    private final EMTextMessageBody body;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    /** A message from the logged-in user to {@code to}. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, text);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    /** The other party of the conversation this message belongs to. */
    String peer() {
        String me = EMClient.getInstance().getCurrentUser();
        return me != null && me.equals(from) ? to : from;
    }
}
