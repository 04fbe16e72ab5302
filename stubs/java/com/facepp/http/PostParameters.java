package com.facepp.http;

import java.io.File;

/**
 * Stand-in for the Face++ v2 SDK's request parameters (the ones FaceppImpl sets).
 */
public class PostParameters {
    File img;
    String faceId1;
    String faceId2;

    /**
     * Accepted, but the stand-in client reads image files only (setImg).
     */
    public PostParameters setUrl(String url) {
        return this;
    }

    public PostParameters setImg(File img) {
        this.img = img;
        return this;
    }

    public PostParameters setFaceId1(String faceId1) {
        this.faceId1 = faceId1;
        return this;
    }

    public PostParameters setFaceId2(String faceId2) {
        this.faceId2 = faceId2;
        return this;
    }
}
