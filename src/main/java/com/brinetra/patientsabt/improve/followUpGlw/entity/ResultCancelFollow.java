/*
 * Holds a record returned when a follow-up is cancelled, as private fields with one getter and
 * setter per field. No accessor checks or converts anything, so values stay exactly as stored.
 * Numeric flags and counters are ints that default to 0 when absent, while ids, dates and some
 * flag-like values are strings that default to null.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class ResultCancelFollow {

    /**
     * Ids and dates are kept as strings and are never parsed here.
     */
    private String id;
    private String code;
    private String date;
    /**
     * These int fields cannot tell a missing value from 0, since both read back as 0.
     */
    private int status;
    private String suggesttime;
    private String proposal;
    private String reason;
    private int isadjustdose;
    private int hasvideo;
    private int isonline;
    private int source;
    private int suggestbox;
    private String formtime;
    private int isspecial;
    private int isface;
    /**
     * Unlike hasvideo and isface, which are ints, this value is a string, so it is null rather
     * than 0 when absent and must be compared as text.
     */
    private String hasreport;
    private String applyId;
    private String patientId;
    private String placeId;
    private String doctorId;
    /**
     * Kept apart from doctorId; the two are set separately and nothing here keeps them in step.
     */
    private String realDoctorId;
    private String projectDoseId;
    private String followupquestionId;
    private String userId;
    private String boxDiffDesc;
    private String changeReason;
    private String videoPic;
    private String noAgreeReason;
    private String createdAt;
    /**
     * createdAt and updatedAt are raw strings with no ordering or format enforced.
     */
    private String updatedAt;

    /**
     * Each getter returns its field unchanged, with no defaulting.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns 0 both when the status is 0 and when it was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSuggesttime() {
        return suggesttime;
    }

    public void setSuggesttime(String suggesttime) {
        this.suggesttime = suggesttime;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getIsadjustdose() {
        return isadjustdose;
    }

    public void setIsadjustdose(int isadjustdose) {
        this.isadjustdose = isadjustdose;
    }

    public int getHasvideo() {
        return hasvideo;
    }

    public void setHasvideo(int hasvideo) {
        this.hasvideo = hasvideo;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSuggestbox() {
        return suggestbox;
    }

    public void setSuggestbox(int suggestbox) {
        this.suggestbox = suggestbox;
    }

    public String getFormtime() {
        return formtime;
    }

    public void setFormtime(String formtime) {
        this.formtime = formtime;
    }

    public int getIsspecial() {
        return isspecial;
    }

    public void setIsspecial(int isspecial) {
        this.isspecial = isspecial;
    }

    public int getIsface() {
        return isface;
    }

    public void setIsface(int isface) {
        this.isface = isface;
    }

    /**
     * Returns null when unset, while the int flags around it return 0.
     */
    public String getHasreport() {
        return hasreport;
    }

    public void setHasreport(String hasreport) {
        this.hasreport = hasreport;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getProjectDoseId() {
        return projectDoseId;
    }

    public void setProjectDoseId(String projectDoseId) {
        this.projectDoseId = projectDoseId;
    }

    public String getFollowupquestionId() {
        return followupquestionId;
    }

    public void setFollowupquestionId(String followupquestionId) {
        this.followupquestionId = followupquestionId;
    }

    /**
     * Independent of getDoctorId(); either one may be set without the other.
     */
    public String getRealDoctorId() {
        return realDoctorId;
    }

    public void setRealDoctorId(String realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBoxDiffDesc() {
        return boxDiffDesc;
    }

    public void setBoxDiffDesc(String boxDiffDesc) {
        this.boxDiffDesc = boxDiffDesc;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getNoAgreeReason() {
        return noAgreeReason;
    }

    public void setNoAgreeReason(String noAgreeReason) {
        this.noAgreeReason = noAgreeReason;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
