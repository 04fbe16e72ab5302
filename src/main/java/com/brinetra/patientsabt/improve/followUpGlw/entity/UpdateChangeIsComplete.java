package com.brinetra.patientsabt.improve.followUpGlw.entity;

/**
 * Body that confirms or cancels a change request (type 1 doctor, type 2 medicine point); also the
 * answer type of the confirm call.
 */
public class UpdateChangeIsComplete {
    private int type;
    private String changeId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChangeId() {
        return changeId;
    }

    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }
}
