package com.brinetra.patientsabt.improve.followUpGlw.entity;

/**
 * Answer to a continue-to-get-medicine request. Callers check only the HTTP status.
 */
public class ResultSubmitContinueMedicine {
    public String id;
    public Integer status;
}
