/*
 * Holds the summary shown for one follow-up project, with int flags and a doctor status as plain
 * numbers.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.io.Serializable;

public class GlwFollow implements Serializable {
    public String projectName;
    public String question;
    public int age;
    public String doctorName;
    public String photo;
    public int needvideo;
    public String isCutBackCT;
    public int needface;
    public int doctorStatus;
    public String tips;
}
