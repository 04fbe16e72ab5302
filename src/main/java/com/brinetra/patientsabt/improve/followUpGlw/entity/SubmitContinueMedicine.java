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
     * One uploaded photo of the medicine handbook: file key, time in seconds, mime type, size, name.
     */
    public class MessageMaterialsList {
        private String url;
        private String time;
        private String type;
        private String size;
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One uploaded medical document; same fields as a handbook photo.
     */
    public class MedicalMaterialsList extends MessageMaterialsList {
    }
}
