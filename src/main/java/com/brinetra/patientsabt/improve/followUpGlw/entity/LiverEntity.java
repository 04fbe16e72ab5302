/*
 * Stores one attachment behind the IAttachment contract, mirroring CtEntity with differently named
 * fields. getPath prefers the local path and falls back to url. There is no equals override, so
 * equality is Object identity, unlike CtEntity.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import android.text.TextUtils;

public class LiverEntity implements IAttachment {

    public String LiverFunctionTestSheet;

    public String LiverFunctionTestSheetType;

    public long LiverFunctionTestSheetTime;

    public String LiverFunctionTestSheetSize;

    public String local;

    public String url;

    public LiverEntity() {
    }

    @Override
    public void setNetUrl(String url) {
        // Stores into LiverFunctionTestSheet, so getPath, which reads local and url, is not
        // affected.
        this.LiverFunctionTestSheet = url;
    }

    @Override
    public void setPath(String path) {
        this.local = path;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.LiverFunctionTestSheetTime = timeStamp;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.LiverFunctionTestSheetType = mimeType;
    }

    @Override
    public void setSize(String size) {
        this.LiverFunctionTestSheetSize = size;
    }

    @Override
    public String getNetUrl() {
        return LiverFunctionTestSheet;
    }

    @Override
    public String getPath() {
        // An empty or null local falls back to url, which may itself be null.
        return TextUtils.isEmpty(local)?url:local;
    }

    @Override
    public long getTimeStamp() {
        return LiverFunctionTestSheetTime;
    }

    @Override
    public String getMimeType() {
        return LiverFunctionTestSheetType;
    }
}
