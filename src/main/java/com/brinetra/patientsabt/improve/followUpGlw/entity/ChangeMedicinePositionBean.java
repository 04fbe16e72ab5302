/*
 * Holds a response with a code, a message and a data record holding a follow list, with the same
 * shape as ChangeDoctorBean.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.io.Serializable;
import java.util.List;

public class ChangeMedicinePositionBean implements Serializable{

    public Integer code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String id;
        public String name;
        public String tipString;
        public String changeId;
        public boolean finished;
        public List<FollowListBean> followList;

        /**
         * Same fields as ChangeDoctorBean's list items except msgState; being a non-static inner
         * class, each item is tied to its DataBean.
         */
        public class FollowListBean implements Serializable {

            public String title;
            public String reason;
            public String time;
            public int state;
        }
    }
}
