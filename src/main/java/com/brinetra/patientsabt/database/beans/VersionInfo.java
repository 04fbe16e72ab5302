/*
 * Holds the app version check reply. Its download URL and force flag appear both at the top level
 * and in MessageBean.
 */
package com.brinetra.patientsabt.database.beans;

public class VersionInfo {
    public String name;
    public String downloadurl;
    public MessageBean message;
    /**
     * A string here, while MessageBean holds an int isforced.
     */
    public String isforced;

    public static class MessageBean {
        public String downloadurl;
        public String message;
        public String name;
        public String id;
        public String classX;
        public String releaseTime;
        public String client;
        public String deploydate;
        /**
         * An int, unlike the string isforced in the outer class.
         */
        public int isforced;
        public String createdAt;
        public String updatedAt;
        public String userId;
    }
}
