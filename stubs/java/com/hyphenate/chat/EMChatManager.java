package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate SDK's EMChatManager. There is no IM server: conversations are kept in
 * memory, sending adds the message to the conversation with its receiver, and receiveTxtMessage
 * is the receiving end that a test or a server bridge calls to hand the app an incoming message.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void sendMessage(EMMessage message) {
        conversationWith(message.peer()).add(message);
    }

    /** Stores messages (a message already stored is not added twice). */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            conversationWith(m.peer()).add(m);
        }
    }

    /** The conversation with {@code username}, or null if no message was exchanged with them. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /** Conversations are in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    /** A listener already added is not added twice. */
    public void addMessageListener(EMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    /**
     * Receiving side of the stand-in: a text message from {@code from} to the logged-in user is
     * stored and handed to every registered listener on the calling thread.
     */
    public EMMessage receiveTxtMessage(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), text);
        conversationWith(from).add(message);
        List<EMMessage> list = Collections.singletonList(message);
        for (EMMessageListener l : listeners) {
            l.onMessageReceived(new ArrayList<>(list));
        }
        return message;
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized EMConversation conversationWith(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation();
            conversations.put(username, c);
        }
        return c;
    }
}
