/*
 * Plain data holder for one request body. The six private fields are reached through their getter
 * and setter pairs, while the three public strings are read directly. fastjson serializes both
 * kinds, so all nine become keys of the body.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

/**
 * ABT 发起随访的提交内容，由 fastjson 序列化为 follow/cpapFollowup/submit 的请求体。
 * checkVedio、medicalMaterialsList、ctMaterialsList 存放的是已序列化好的 JSON 字符串。
 */
public class SubmitFollowAbt {

    /**
     * A string here, unlike the int type in the GLW SubmitFollow.
     */
    private String type;
    private String reason;
    private String question;
    private String diseaseId;
    private String projectId;
    private String coverUrl;

    /**
     * Because these are strings, they go into the body as JSON text values, not as nested objects.
     */
    public String checkVedio;
    public String medicalMaterialsList;
    public String ctMaterialsList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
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
}
