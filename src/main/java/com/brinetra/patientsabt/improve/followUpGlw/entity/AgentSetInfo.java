/*
 * Holds a response with a code, a message and a data object carrying only isopened.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class AgentSetInfo {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String isopened;
    }
}
