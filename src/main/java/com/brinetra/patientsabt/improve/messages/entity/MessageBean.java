/*
 * Carries a page of messages as a list of ItemsBean. Both classes are Serializable, so an
 * ItemsBean can travel as an intent extra. isread is also changed on the client after a successful
 * read request.
 */
package com.brinetra.patientsabt.improve.messages.entity;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {


    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {

        public int category;
        public String content;
        public String id;
        public boolean isread;
        public int level;
        public String projectId;
        public Object related;
        public boolean reply;
        public String replyContent;
        public String replyTime;
        public String sendTime;
        public int sendType;
        public String sendeeId;
        public int sendeeType;
        public String title;
    }
}
