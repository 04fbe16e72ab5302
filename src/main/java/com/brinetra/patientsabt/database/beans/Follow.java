/*
 * Holds one follow-up record: its state flags, its prescription state and the ordered list of
 * FollowStatus steps. makeFollow builds a sample of this record with fixed values.
 */
package com.brinetra.patientsabt.database.beans;

import java.util.ArrayList;
import java.util.List;

public class Follow extends IdEntity {

    public int beginFollow;
    public String checkName;
    public String diseaseName;
    public String dose;
    public String lastGettime;
    public long followId;

    public String msgTitle;
    public String state;
    public String time;
    public int isAgent;

    public int msgState;
    public int dateState;
    public int userState;
    public int firstRecipeState;
    public int secondRecipeState;

    public List<FollowStatus> followInfolist;
    public int stateFlag;
    public int flag;
    public int cancelFollow;

    /**
     * Builds a record with msgState 2 and four steps. The first step is PASS. The second has
     * status 2, a reason and a time. The last two keep the default status 0, which equals NO_PASS.
     */
    public static Follow makeFollow() {
        Follow follow = new Follow();
        follow.msgState = 2;
        follow.followInfolist = new ArrayList<>();
        FollowStatus doctorStatus = new FollowStatus();
        doctorStatus.followStatus = FollowStatus.PASS;
        FollowStatus projectStatus = new FollowStatus();
        projectStatus.followReason = "不符合援助标准";
        projectStatus.followTime = "2016-4-14";
        projectStatus.followStatus = 2;
        FollowStatus getMedStatus = new FollowStatus();
        FollowStatus doneStatus = new FollowStatus();
        follow.followInfolist.add(doctorStatus);
        follow.followInfolist.add(projectStatus);
        follow.followInfolist.add(getMedStatus);
        follow.followInfolist.add(doneStatus);
        return follow;
    }
}
