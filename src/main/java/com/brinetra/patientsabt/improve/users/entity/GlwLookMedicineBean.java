/*
 * Groups one disease's treatment details as strings, with a list of MedicalInfoBean entries.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.util.List;

public class GlwLookMedicineBean {

    public String Medicaldetail;
    public String diseaseName;
    public String totalTreatTime;
    public String startDose;
    public String treatStartTime;
    public String startDiagnoseTime;
    public List<MedicalInfoBean> MedicalInfo;


    /**
     * One entry in MedicalInfo, made of three strings: title, value and time.
     */
    public static class MedicalInfoBean {

        public String title;
        public String value;
        public String time;


    }
}
