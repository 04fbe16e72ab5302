/*
 * Serializable state of the current follow-up: start and cancel flags, an id, tip text and a list
 * of per-step entries.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ABT 当前随访
 */

public class AbtCurrentFollow implements Serializable {

    public boolean beginFollow;// true 开始随访, false 取消随访
    public String followId;
    public boolean cancelFollow;
    public String tipString;
    public List<FollowInfolistBean> followInfolist;

    public static class FollowInfolistBean {
        public String dispenseId;
        public String followTitle;// 进度条上面的文字
        public String followReason;// 取消随访的原因，提醒
        public String followTime;// 时间
        public int msgState;
        public int getMedicineTips;

        /**
         * Boxed Boolean, so an absent value stays null rather than turning into false.
         */
        public Boolean isAgent;// 是否需要代领药


    }

}
