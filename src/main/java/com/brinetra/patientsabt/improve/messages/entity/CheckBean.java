package com.brinetra.patientsabt.improve.messages.entity;

/**
 * Reply of users/checkPatient: code 200 with msg 0 means the login is no longer valid.
 */
public class CheckBean {

    private int code;
    private int msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }
}
