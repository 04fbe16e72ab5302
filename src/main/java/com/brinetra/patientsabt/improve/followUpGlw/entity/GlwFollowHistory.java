/*
 * Holds one history row; status is a boxed Integer, so it is null when absent.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.io.Serializable;

public class GlwFollowHistory implements Serializable {
    public String id;
    public String date;
    public Integer status;
    public String aidModelId;
    public String checkDoctorName;
    public String diseaseName;
    public String dose;
    public String sendtime;
}
