/*
 * Carries one change request as a plain bean with a getter and a setter for each field and no
 * logic of its own.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

/**
 * Body of a change request, sent as JSON. Type 1 changes the doctor, type 2 the medicine point.
 */
public class UpdateChangeDoctor {
    private String patientId;
    private String changeReason;
    /**
     * The id of the object being switched to; whether it names a doctor or a medicine point
     * follows from type.
     */
    private String newObjectId;
    /**
     * The id of the object being replaced, read by the same rule as newObjectId.
     */
    private String oldObjectId;
    private String diseaseId;
    private String projectId;
    /**
     * A primitive int, so a body that never calls setType carries 0, which matches neither the
     * doctor case nor the medicine-point case.
     */
    private int type;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getNewObjectId() {
        return newObjectId;
    }

    public void setNewObjectId(String newObjectId) {
        this.newObjectId = newObjectId;
    }

    public String getOldObjectId() {
        return oldObjectId;
    }

    public void setOldObjectId(String oldObjectId) {
        this.oldObjectId = oldObjectId;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
