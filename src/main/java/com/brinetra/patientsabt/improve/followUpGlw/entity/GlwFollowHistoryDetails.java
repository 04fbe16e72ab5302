package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.util.List;

/**
 * One finished follow-up record, as the details request returns it.
 */
public class GlwFollowHistoryDetails {
    public String beginTime;
    public String treat_starttime;
    public String first_diagnosis_time;
    /**
     * Months of treatment, printed with "个月".
     */
    public String totalTime;
    public String dose;
    public String doseUnit;
    public List<MedicalMaterialsListBean> medicalMaterialsList;
    public List<MedicalMaterialsListBean> ctMaterialsList;
    /**
     * "2" means the materials failed the check.
     */
    public String hasreport;
    /**
     * Below 2 means passed.
     */
    public Integer hasvideo;
    public Integer hasface;
    public String videourl;
    public String videoPic;
    public String question;
    /**
     * A JSON text; GLW reads it as {@link BigJson}.
     */
    public String bigJson;
    public String noAgreeReason;
    public String doctorComment;

    /**
     * One uploaded image: its file key and the date it was taken.
     */
    public static class MedicalMaterialsListBean {
        public String url;
        public String time;
        public String type;
        public String size;
        public String name;
    }

    /**
     * The part of bigJson that GLW reads: the advised dose id.
     */
    public static class BigJson {
        private AgainDosageBean againDosage;

        public AgainDosageBean getAgainDosage() {
            return againDosage;
        }

        public void setAgainDosage(AgainDosageBean againDosage) {
            this.againDosage = againDosage;
        }

        public static class AgainDosageBean {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
