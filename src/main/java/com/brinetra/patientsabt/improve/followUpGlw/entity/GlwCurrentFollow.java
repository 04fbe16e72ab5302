/*
 * Holds the current follow-up: its id, begin and cancel flags, a tip, and a Serializable list of
 * per-item entries carrying their reason, time, title, and int and string markers.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.io.Serializable;
import java.util.List;

public class GlwCurrentFollow implements Serializable {

    public String followId;
    public boolean beginFollow;
    public boolean cancelFollow;
    public List<FollowInfolistBean> followInfolist;
    public String tipString;


    public static class FollowInfolistBean implements Serializable {

        public String followReason;
        public String followTime;
        public String followTitle;
        /**
         * Despite its name this is an int field, not a method.
         */
        public int getMedicineTips;
        public int msgState;
        public String isAgent;
        public String dispenseId;
    }
}
