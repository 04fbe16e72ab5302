package com.facepp.error;

/**
 * Stand-in for the Face++ v2 SDK's error: a failed request or an unreadable reply.
 */
public class FaceppParseException extends Exception {

    public FaceppParseException(String message) {
        super(message);
    }
}
