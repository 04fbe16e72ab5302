/*
 * Response wrapper with an int code, a message and one DataBean of counts and IDs.
 */
package com.brinetra.patientsabt.improve.users.entity;

public class GlwPatientFollowNumsInfo {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String applyStatus;
        public String aidmodelId;
        public String aidmodelName;
        /**
         * These counts are Integer rather than int, so they can hold null. Unboxing a null into an
         * int throws NullPointerException.
         */
        public Integer followNum;
        public Integer dispenseNum;
        public Integer groupDays;
        public String helpMode;
        public Suggesttime suggesttime;
        /**
         * Suggesttime is a non-static inner class, so creating one in code needs an enclosing
         * DataBean instance.
         */
        public class Suggesttime{

            public String suggestTime;
            public String suggestTndTime;

        }
    }

}
