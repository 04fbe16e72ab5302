package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.util.List;

/**
 * Body of a continue-to-get-medicine request, sent as JSON.
 */
public class SubmitContinueMedicine {
    private String reason;
    private List<MessageMaterialsList> messageManualList;
    private List<MedicalMaterialsList> medicalMaterialsList;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<MessageMaterialsList> getMessageManualList() {
        return messageManualList;
    }

    public void setMessageManualList(List<MessageMaterialsList> messageManualList) {
        this.messageManualList = messageManualList;
    }

    public List<MedicalMaterialsList> getMedicalMaterialsList() {
        return medicalMaterialsList;
    }

    public void setMedicalMaterialsList(List<MedicalMaterialsList> medicalMaterialsList) {
        this.medicalMaterialsList = medicalMaterialsList;
    }

    /**
     * One uploaded photo of the medicine handbook: file key, time in seconds, mime type, size, name (the
     * same fields as a follow-up's material).
     */
    public class MessageMaterialsList extends SubmitFollow.MedicalMaterialsListBean {
    }

    /**
     * One uploaded medical document; same fields as a handbook photo.
     */
    public class MedicalMaterialsList extends MessageMaterialsList {
    }
}
