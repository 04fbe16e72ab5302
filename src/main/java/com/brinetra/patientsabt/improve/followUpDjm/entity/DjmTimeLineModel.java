/*
 * One timeline entry for DjmFollowStateAdapter, carrying title, time, status and reason strings.
 */
package com.brinetra.patientsabt.improve.followUpDjm.entity;

public class DjmTimeLineModel {

    public String title;
    public String time;
    public String status;
    public String reason;
}
