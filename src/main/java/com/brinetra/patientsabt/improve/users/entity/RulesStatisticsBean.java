/*
 * Holds the patient's header fields, a violation count and the list of violations as public fields
 * with getters and no logic.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.util.List;

/**
 * The patient's violation statistics: header data, the count and the list of violations.
 */
public class RulesStatisticsBean {
    public String photo;
    /**
     * Arrives as its own field and is not derived from breakContent, so it is read separately from
     * the list size.
     */
    public int count;
    public String name;
    public int age;
    public String projectName;
    /**
     * Null when the reply has no breakContent.
     */
    public List<BreakContentBean> breakContent;

    public String getPhoto() {
        return photo;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<BreakContentBean> getBreakContent() {
        return breakContent;
    }

    /**
     * One violation. violationtime is a UTC time string.
     */
    public static class BreakContentBean {
        /**
         * Kept as the raw integer; no meaning for its values is defined here.
         */
        public int category;
        /**
         * Kept as a string; it is not parsed into a date here.
         */
        public String violationtime;
        public String reason;

        public int getCategory() {
            return category;
        }

        public String getViolationtime() {
            return violationtime;
        }

        public String getReason() {
            return reason;
        }
    }
}
