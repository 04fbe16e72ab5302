package com.brinetra.patientsabt.improve.users.entity;

/**
 * Reply of checkPatient (adding the aided person). Success is the integer code 200.
 */
public class AddHelperMan {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
