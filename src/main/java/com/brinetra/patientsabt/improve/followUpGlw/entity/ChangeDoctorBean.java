/*
 * Holds a response with a code, a message and a data record holding a list of follow entries.
 * Every level is Serializable, so the object can be passed whole.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.io.Serializable;
import java.util.List;

public class ChangeDoctorBean implements Serializable{

    /**
     * Boxed Integer, so the code is null when it was never set.
     */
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
         * Non-static inner class: each item is tied to an enclosing DataBean, which is also
         * Serializable. It has the same fields as ChangeMedicinePositionBean's items plus
         * msgState.
         */
        public class FollowListBean implements Serializable {

            public String title;
            public String reason;
            public String time;
            public int state;
            public int msgState;
        }
    }
}
