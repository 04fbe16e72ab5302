/*
 * Holds a list of question-and-answer entries with a separate total count.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.io.Serializable;
import java.util.List;

public class ProblemBean implements Serializable {

    /**
     * Stored separately from data, not computed from data's size.
     */
    public int totalNum;
    public List<DataBean> data;

    /**
     * Serializable so that the data list can be serialized along with ProblemBean.
     */
    public static class DataBean implements Serializable {

        public String id;
        public String projectId;
        public String question;
        public String answer;
        public String category;
        public int client;
        public String createdAt;
        public String updatedAt;
    }
}
