package com.brinetra.patientsabt.improve.users.entity;

/**
 * JSON body of openPatientAgentFunc: {patientId, isagreeagent}. isagreeagent is "1" when the
 * protocol is agreed to and "" when the function is only opened again.
 */
public class StartReplaceGetmedicineBean {
    private String patientId;
    private String isagreeagent;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getIsagreeagent() {
        return isagreeagent;
    }

    public void setIsagreeagent(String isagreeagent) {
        this.isagreeagent = isagreeagent;
    }
}
