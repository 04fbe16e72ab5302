package com.brinetra.patientsabt.improve.followUpGlw.entity;

/**
 * Answer to a submitted follow-up: the created record. Callers check only the HTTP status.
 */
public class ResultSubmitFollow {
    public String id;
    public Integer status;
}
