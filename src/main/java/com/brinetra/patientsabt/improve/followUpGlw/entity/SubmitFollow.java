/*
 * Plain data holder for one request body, which callers fill through setters. Here the video and
 * images are nested objects rather than JSON text. The field names are the JSON keys, so renaming
 * a field or accessor can change what the server receives. MedicalMaterialsListBean is also the
 * parent of the material classes in SubmitContinueMedicine, so its fields appear in those bodies
 * too.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.util.List;

/**
 * Body of a new follow-up, sent as JSON.
 */
public class SubmitFollow {
    /**
     * An int, so a body whose type was never set carries 0.
     */
    private int type;
    private String reason;
    private String question;
    private String diseaseId;
    private String projectId;
    private String coverUrl;
    /**
     * Null until setCheckVedio is called.
     */
    private CheckVedioBean checkVedio;
    /**
     * setMedicalMaterialsList stores the caller's list itself, not a copy.
     */
    private List<MedicalMaterialsListBean> medicalMaterialsList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public CheckVedioBean getCheckVedio() {
        return checkVedio;
    }

    public void setCheckVedio(CheckVedioBean checkVedio) {
        this.checkVedio = checkVedio;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this body.
     */
    public List<MedicalMaterialsListBean> getMedicalMaterialsList() {
        return medicalMaterialsList;
    }

    public void setMedicalMaterialsList(List<MedicalMaterialsListBean> medicalMaterialsList) {
        this.medicalMaterialsList = medicalMaterialsList;
    }

    /**
     * The uploaded video: mime type, size and file key. Left empty when there is no video.
     */
    public static class CheckVedioBean {
        /**
         * All three are strings, size included, so a numeric byte count has to be turned into text
         * before setSize.
         */
        private String type;
        private String size;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One uploaded image: file key, size, date taken, mime type and a fixed name.
     */
    public static class MedicalMaterialsListBean {
        /**
         * The class is static nested, so an instance can be built on its own, without an enclosing
         * SubmitFollow.
         */
        private String url;
        private String size;
        private String time;
        private String type;
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
