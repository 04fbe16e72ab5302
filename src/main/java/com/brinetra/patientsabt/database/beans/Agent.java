/*
 * Holds an agent-setting server reply: a status code, a message and a DataBean with the patient
 * and agent details. The three is-methods reduce DataBean's Integer flags to booleans, counting
 * null or 0 as false. They read data directly, so data must be set before any of them is called.
 */
package com.brinetra.patientsabt.database.beans;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class Agent implements Serializable {

    private String code;
    private String msg;
    /**
     * Carries all the patient, project and agent fields; the boolean helpers below read it without
     * a null check.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Needs data to be non-null; a missing isopened counts as closed, and any non-zero value, such
     * as 1 or 2, counts as open.
     */
    public boolean isOpen() {
        return this.data.isopened != null && this.data.isopened != 0;
    }

    /**
     * Same rule as isOpen: a null or 0 isAgreeProtocol gives false.
     */
    public boolean isAgreeProtocol() {
        return this.data.isAgreeProtocol != null && this.data.isAgreeProtocol != 0;
    }

    /**
     * Treats any non-zero checkState as applied, so the distinction between values such as 1 and 2
     * is lost here.
     */
    public boolean isApply() {
        return this.data.checkState != null && this.data.checkState != 0;
    }


    public static class DataBean implements Serializable {

        /**
         * Boxed so that an absent value stays null rather than becoming 0; every Integer field
         * below follows the same pattern.
         */
        private Integer checkState;
        private String agentSettingId;
        /**
         * May be null; callers must check it before use.
         */
        @Nullable
        private String patientId;
        private String projectId;
        private String patientName;
        private String patientIdcardNum;
        private String patientIdcard;
        private Integer isAgreeProtocol;
        private Integer isopened;
        private Integer settingsStep;
        private String agentId;
        private String agentName;
        private String agentIdcardNum;
        private String agentIdcard;

        public Integer getCheckState() {
            return checkState;
        }

        public void setCheckState(Integer checkState) {
            this.checkState = checkState;
        }

        public String getAgentSettingId() {
            return agentSettingId;
        }

        public void setAgentSettingId(String agentSettingId) {
            this.agentSettingId = agentSettingId;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientIdcardNum() {
            return patientIdcardNum;
        }

        public void setPatientIdcardNum(String patientIdcardNum) {
            this.patientIdcardNum = patientIdcardNum;
        }

        public String getPatientIdcard() {
            return patientIdcard;
        }

        public void setPatientIdcard(String patientIdcard) {
            this.patientIdcard = patientIdcard;
        }

        /**
         * Unboxes the Integer, so the field must already be set; isAgreeProtocol() is the check
         * that tolerates null.
         */
        public int getIsAgreeProtocol() {
            return isAgreeProtocol;
        }

        public void setIsAgreeProtocol(int isAgreeProtocol) {
            this.isAgreeProtocol = isAgreeProtocol;
        }

        /**
         * Reads the field named isopened, and the setter below writes that same field.
         */
        public int getIsOpen() {
            return isopened;
        }

        public void setIsOpen(int isOpen) {
            this.isopened = isOpen;
        }

        /**
         * Unboxes settingsStep, so a null value cannot be returned as an int.
         */
        public int getSettingsStep() {
            return settingsStep;
        }

        public void setSettingsStep(int settingsStep) {
            this.settingsStep = settingsStep;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getAgentIdcardNum() {
            return agentIdcardNum;
        }

        public void setAgentIdcardNum(String agentIdcardNum) {
            this.agentIdcardNum = agentIdcardNum;
        }

        public String getAgentIdcard() {
            return agentIdcard;
        }

        public void setAgentIdcard(String agentIdcard) {
            this.agentIdcard = agentIdcard;
        }
    }
}
