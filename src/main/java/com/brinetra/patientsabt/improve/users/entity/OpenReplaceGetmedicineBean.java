/*
 * Response with a String code, a message and a list of DataBean records. Every field is private
 * and reached only through getter and setter pairs, and none of these accessors validates or
 * converts its value.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.util.List;

public class OpenReplaceGetmedicineBean {

    /**
     * code is a String here, while the Glw response classes use int. Comparisons must use equals,
     * not ==.
     */
    private String code;
    private String msg;
    /**
     * data stays null until setData is called or the field is filled some other way.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it show up in the
     * bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference directly. Later changes to that list are visible through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in data. Counts and flags use int, which defaults to 0, so a field never set
     * reads the same as one set to 0. Fields typed Object accept any value and give callers no
     * static type, so callers must check the runtime type before casting.
     */
    public static class DataBean {

        private String projectId;
        private String patientId;
        /**
         * Typed Object, unlike projectId and patientId, which are Strings.
         */
        private Object projectDoseId;
        /**
         * These five int fields read as 0 until set.
         */
        private int aidUnit;
        private int recordType;
        private int isagreeagent;
        private int totalAidNum;
        /**
         * Identifiers and times in this block are kept as raw Strings; nothing here parses or
         * checks them.
         */
        private String dispensePlaceId;
        private String distributetime;
        private String diseaseId;
        private int dispenseNum;
        private int economyState;
        private int medicalState;
        private String statusId;
        private String statusIdTime;
        private String selfExpenseDeadline;
        private String inputUserId;
        private String aidmodelId;
        private String distributeUserId;
        private String source;
        private int fromnet;
        private String submittime;
        /**
         * islowincome is Object, but isopened below is int. Reading the two needs different
         * handling.
         */
        private Object islowincome;
        private int isopened;
        private String doctorId;
        private int insuranceType;
        /**
         * lastUserId is Object while firstUserId is String, so the two cannot be compared without
         * checking the type of lastUserId first.
         */
        private Object lastUserId;
        private String firstUserId;
        /**
         * The aid start and end times are Object, while submittime, firstchecktime and
         * lastchecktime are Strings.
         */
        private Object aidStartTime;
        private Object aidEndTime;
        private Object invoiceState;
        private Object diseaseLevelId;
        private Object againApply;
        private String firstchecktime;
        private String lastchecktime;
        /**
         * inputtime is Object, unlike the other time fields, which are Strings.
         */
        private Object inputtime;
        /**
         * times and isfirst are ints and read as 0 when unset.
         */
        private int times;
        private int isfirst;
        /**
         * The three flags here are Object, unlike the int flags isopened and isfirst.
         */
        private Object isReturn;
        private Object isEconomyPaper;
        private Object isInvoicePaper;
        /**
         * id, createdAt and updatedAt are Strings and are not parsed or validated by this class.
         */
        private String id;
        private String createdAt;
        private String updatedAt;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        /**
         * Returns Object, so callers must check the type of the value before using it as any
         * specific kind.
         */
        public Object getProjectDoseId() {
            return projectDoseId;
        }

        public void setProjectDoseId(Object projectDoseId) {
            this.projectDoseId = projectDoseId;
        }

        /**
         * Returns 0 when the value was never set, the same as an explicit 0.
         */
        public int getAidUnit() {
            return aidUnit;
        }

        public void setAidUnit(int aidUnit) {
            this.aidUnit = aidUnit;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getIsagreeagent() {
            return isagreeagent;
        }

        public void setIsagreeagent(int isagreeagent) {
            this.isagreeagent = isagreeagent;
        }

        public int getTotalAidNum() {
            return totalAidNum;
        }

        public void setTotalAidNum(int totalAidNum) {
            this.totalAidNum = totalAidNum;
        }

        public String getDispensePlaceId() {
            return dispensePlaceId;
        }

        public void setDispensePlaceId(String dispensePlaceId) {
            this.dispensePlaceId = dispensePlaceId;
        }

        public String getDistributetime() {
            return distributetime;
        }

        public void setDistributetime(String distributetime) {
            this.distributetime = distributetime;
        }

        public String getDiseaseId() {
            return diseaseId;
        }

        public void setDiseaseId(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        public int getDispenseNum() {
            return dispenseNum;
        }

        public void setDispenseNum(int dispenseNum) {
            this.dispenseNum = dispenseNum;
        }

        public int getEconomyState() {
            return economyState;
        }

        public void setEconomyState(int economyState) {
            this.economyState = economyState;
        }

        public int getMedicalState() {
            return medicalState;
        }

        public void setMedicalState(int medicalState) {
            this.medicalState = medicalState;
        }

        public String getStatusId() {
            return statusId;
        }

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }

        public String getStatusIdTime() {
            return statusIdTime;
        }

        public void setStatusIdTime(String statusIdTime) {
            this.statusIdTime = statusIdTime;
        }

        public String getSelfExpenseDeadline() {
            return selfExpenseDeadline;
        }

        public void setSelfExpenseDeadline(String selfExpenseDeadline) {
            this.selfExpenseDeadline = selfExpenseDeadline;
        }

        public String getInputUserId() {
            return inputUserId;
        }

        public void setInputUserId(String inputUserId) {
            this.inputUserId = inputUserId;
        }

        public String getAidmodelId() {
            return aidmodelId;
        }

        public void setAidmodelId(String aidmodelId) {
            this.aidmodelId = aidmodelId;
        }

        public String getDistributeUserId() {
            return distributeUserId;
        }

        public void setDistributeUserId(String distributeUserId) {
            this.distributeUserId = distributeUserId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getFromnet() {
            return fromnet;
        }

        public void setFromnet(int fromnet) {
            this.fromnet = fromnet;
        }

        public String getSubmittime() {
            return submittime;
        }

        public void setSubmittime(String submittime) {
            this.submittime = submittime;
        }

        /**
         * Returns Object and may return null, so callers must check for null and the type before
         * casting.
         */
        public Object getIslowincome() {
            return islowincome;
        }

        public void setIslowincome(Object islowincome) {
            this.islowincome = islowincome;
        }

        public int getIsopened() {
            return isopened;
        }

        public void setIsopened(int isopened) {
            this.isopened = isopened;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public int getInsuranceType() {
            return insuranceType;
        }

        public void setInsuranceType(int insuranceType) {
            this.insuranceType = insuranceType;
        }

        /**
         * Returns Object, unlike getFirstUserId, which returns String.
         */
        public Object getLastUserId() {
            return lastUserId;
        }

        public void setLastUserId(Object lastUserId) {
            this.lastUserId = lastUserId;
        }

        public String getFirstUserId() {
            return firstUserId;
        }

        public void setFirstUserId(String firstUserId) {
            this.firstUserId = firstUserId;
        }

        public Object getAidStartTime() {
            return aidStartTime;
        }

        public void setAidStartTime(Object aidStartTime) {
            this.aidStartTime = aidStartTime;
        }

        public Object getAidEndTime() {
            return aidEndTime;
        }

        public void setAidEndTime(Object aidEndTime) {
            this.aidEndTime = aidEndTime;
        }

        public Object getInvoiceState() {
            return invoiceState;
        }

        public void setInvoiceState(Object invoiceState) {
            this.invoiceState = invoiceState;
        }

        public Object getDiseaseLevelId() {
            return diseaseLevelId;
        }

        public void setDiseaseLevelId(Object diseaseLevelId) {
            this.diseaseLevelId = diseaseLevelId;
        }

        public Object getAgainApply() {
            return againApply;
        }

        public void setAgainApply(Object againApply) {
            this.againApply = againApply;
        }

        public String getFirstchecktime() {
            return firstchecktime;
        }

        public void setFirstchecktime(String firstchecktime) {
            this.firstchecktime = firstchecktime;
        }

        public String getLastchecktime() {
            return lastchecktime;
        }

        public void setLastchecktime(String lastchecktime) {
            this.lastchecktime = lastchecktime;
        }

        public Object getInputtime() {
            return inputtime;
        }

        public void setInputtime(Object inputtime) {
            this.inputtime = inputtime;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getIsfirst() {
            return isfirst;
        }

        public void setIsfirst(int isfirst) {
            this.isfirst = isfirst;
        }

        public Object getIsReturn() {
            return isReturn;
        }

        public void setIsReturn(Object isReturn) {
            this.isReturn = isReturn;
        }

        public Object getIsEconomyPaper() {
            return isEconomyPaper;
        }

        public void setIsEconomyPaper(Object isEconomyPaper) {
            this.isEconomyPaper = isEconomyPaper;
        }

        public Object getIsInvoicePaper() {
            return isInvoicePaper;
        }

        public void setIsInvoicePaper(Object isInvoicePaper) {
            this.isInvoicePaper = isInvoicePaper;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
}
