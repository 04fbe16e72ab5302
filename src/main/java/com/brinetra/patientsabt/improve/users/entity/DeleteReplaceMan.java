package com.brinetra.patientsabt.improve.users.entity;

/**
 * Reply of removePatientAgent. Success is the string code "SUCCESS".
 */
public class DeleteReplaceMan {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
