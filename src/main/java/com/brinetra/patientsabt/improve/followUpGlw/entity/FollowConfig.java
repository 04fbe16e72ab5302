/*
 * Holds the settings for one follow-up: whether video is required, whether CT and liver reports
 * are needed, face consultation, the doctor and their state, and a question. The int flags count
 * as true only when they equal 1, through the matching is... methods. isRequireVideo and
 * isIsRequireVideo read the same field, as do both of its setters.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import com.brinetra.patientsabt.database.beans.Doctor;

public class FollowConfig {
    private boolean isRequireVideo;
    private int needCt;
    private int needLiver;
    private  Doctor doctor;
    private int doctorState;

    public boolean isRequireVideo() {
        return isRequireVideo;
    }

    public void setRequireVideo(boolean requireVideo) {
        isRequireVideo = requireVideo;
    }

    public int getIsFaceConsultation() {
        return isFaceConsultation;
    }

    public void setIsFaceConsultation(int isFaceConsultation) {
        this.isFaceConsultation = isFaceConsultation;
    }
    /**
     * True only when doctorState is 0; any other value, including values not set, is treated as
     * not publishable.
     */
    public boolean doctorIsCanPublish(){
        return doctorState == 0;
    }

    public int getDoctorState() {
        return doctorState;
    }

    public void setDoctorState(int doctorState) {
        this.doctorState = doctorState;
    }

    public boolean isFaceConsultation() {
        // Only 1 is true; for example 0 or 2 both give false.
        return isFaceConsultation == 1?true:false;
    }

    /**
     * Declared below the methods that use it; as an int it defaults to 0, meaning false.
     */
    private int isFaceConsultation;

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Same field as isRequireVideo().
     */
    public boolean isIsRequireVideo() {
        return isRequireVideo;
    }

    public void setIsRequireVideo(boolean isRequireVideo) {
        this.isRequireVideo = isRequireVideo;
    }

    public int getNeedCt() {
        return needCt;
    }

    public void setNeedCt(int needCt) {
        this.needCt = needCt;
    }

    public int getNeedLiver() {
        return needLiver;
    }

    public void setNeedLiver(int needLiver) {
        this.needLiver = needLiver;
    }

    public boolean isNeedCt() {
        // Example: needCt 2 gives false, because only exactly 1 counts.
        return needCt==1?true:false	;
    }

    public boolean isNeedLiver() {
        return needLiver==1?true:false	;
    }
}
