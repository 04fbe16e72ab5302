/*
 * Contract shared by CtEntity and LiverEntity and consumed by PictureAdapter, which loads
 * getPath() and formats getTimeStamp() as seconds.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public interface IAttachment {
    void setNetUrl(String netUrl);
    void setPath(String path);
    void setTimeStamp(long timeStamp);
    void setMimeType(String mimeType);
    void setSize(String size);
    String getNetUrl();
    String getPath();
    long getTimeStamp();
    String getMimeType();
}
