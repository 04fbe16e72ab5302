package com.brinetra.patientsabt.improve.users.entity;

/**
 * Reply of checkAgentInfo (adding the agent). Success is the string code "SUCCESS".
 */
public class AddReplaceMan {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
