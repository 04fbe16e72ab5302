/*
 * Holds only a response code and message; code is boxed, so it may be null.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class ResultChangeDoctor {

    public Integer code;
    public String msg;
}
