/*
 * Serializable holder for ten named entries: nine are GlwMedical title/value string pairs, and
 * isChemotherapy is a YrsMedical that also carries a time string. All fields are public with no
 * constructors, so any entry stays null until assigned.
 */
package com.brinetra.patientsabt.improve.followUpYrs.bean;

import java.io.Serializable;

public class YrsMedicine implements Serializable {
    public GlwMedical pathologicalType;
    public GlwMedical tumorStaging;
    public GlwMedical physicalState;
    public GlwMedical isSmoke;
    public GlwMedical treatmentEffect;
    public GlwMedical geneDetection;
    public GlwMedical isContinuedTreatment;
    public YrsMedical isChemotherapy;
    public GlwMedical sideEffect;
    public GlwMedical imagingExamination;


    public static class GlwMedical implements Serializable {
        public String title;
        public String value;
    }
    public static class YrsMedical implements Serializable {
        public String title;
        public String value;
        public String time;
    }
}
