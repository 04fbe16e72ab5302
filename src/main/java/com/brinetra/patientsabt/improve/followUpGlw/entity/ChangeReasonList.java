/*
 * Holds one change reason: an id, an integer category, a title, a remark and two timestamps kept
 * as strings.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class ChangeReasonList {

    public String id;
    public int category;
    public String title;
    public String remark;
    public String createdAt;
    public String updatedAt;
}
