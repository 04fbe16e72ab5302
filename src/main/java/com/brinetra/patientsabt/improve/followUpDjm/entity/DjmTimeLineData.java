/*
 * Holds a list of timeline entries whose title, time and status DjmFollowState2Adapter shows one
 * row each.
 */
package com.brinetra.patientsabt.improve.followUpDjm.entity;

import java.util.List;

public class DjmTimeLineData {

    public List<ListData> list;

    public static class ListData {
        public String title;
        public String time;
        public String status;
    }
}
