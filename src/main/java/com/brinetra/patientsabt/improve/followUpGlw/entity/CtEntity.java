/*
 * Stores one attachment behind the IAttachment contract, mapping its setters and getters onto
 * differently named public fields. The remote address is held in ctReport, while getPath prefers
 * the local file and falls back to url. Instances compare equal when both resolve to the same
 * non-null path, which lets list lookups match an entry by its path.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import android.text.TextUtils;

public class CtEntity implements IAttachment {

    public String ctReport;

    public String type;

    public long time;

    public String size;

    public String local;

    public String url;

    public CtEntity() {
    }

    @Override
    public void setNetUrl(String url) {
        // Writes ctReport, not url, so setting a net URL does not change what getPath returns.
        this.ctReport = url;
    }

    @Override
    public void setPath(String path) {
        this.local = path;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.time = timeStamp;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.type = mimeType;
    }

    @Override
    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String getNetUrl() {
        return ctReport;
    }

    @Override
    public String getPath() {
        // Example: local empty and url "a.jpg" gives "a.jpg"; once local is set it wins over url.
        return TextUtils.isEmpty(local)?url:local;
    }

    @Override
    public long getTimeStamp() {
        return time;
    }

    @Override
    public String getMimeType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Two entities with the same resolved path are equal even when their other fields differ;
        // anything else falls back to Object identity.
        if (o instanceof CtEntity){
            CtEntity another = (CtEntity) o;
            if (another.getPath() != null && another.getPath().equals(this.getPath())){
                return true;
            }
        }
        return super.equals(o);
    }
}
