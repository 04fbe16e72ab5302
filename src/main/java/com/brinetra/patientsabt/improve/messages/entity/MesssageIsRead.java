package com.brinetra.patientsabt.improve.messages.entity;

/**
 * Reply of readMessage/{messageId}; only the HTTP status is looked at.
 */
public class MesssageIsRead {
    public int code;
    public String msg;
}
