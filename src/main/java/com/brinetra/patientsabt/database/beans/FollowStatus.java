/*
 * Describes one step of a follow-up. Its status, reason and time are what the step list in Follow
 * holds.
 */
package com.brinetra.patientsabt.database.beans;

public class FollowStatus extends IdEntity {
    public static int NO_PASS = 0;
    public static int PASS = 1;


    /**
     * The comment lists 0 and 1, but makeFollow also stores 2.
     */
    public int followStatus;//0-不同意 1-同意
    public String followReason;//不符合的原因
    public String doctorComment;
    public String followTime;//时间
    public String projectCheck;//援助项目审核详情
    public int followNum;
    private Follow follow;

    public int dispenseId;
}
