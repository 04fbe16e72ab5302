/*
 * Holds a banner-list reply: a code, a message and a list of DataBean entries, each with ids, a
 * url, photo, status, sort order and timestamps.
 */
package com.brinetra.patientsabt.improve.messages.entity;

import java.util.List;

public class GlwBanners {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String projectId;
        public String url;
        public String photo;
        public int status;
        public int sort;
        public String createdAt;
        public String updatedAt;
    }
}
