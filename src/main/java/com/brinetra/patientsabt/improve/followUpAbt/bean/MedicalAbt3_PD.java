/*
 * Groups the sections of one medical record, each a small bean holding a title and its value or
 * values. Every field starts as an empty instance, so a new record can be filled in or read
 * section by section without creating the section objects first.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

public class MedicalAbt3_PD {

    /**
     * These three sections hold many string values each, unlike the single-value GlwMedical
     * sections below.
     */
    public GlwMedicalList diagnosticSource = new GlwMedicalList();
    public GlwMedicalList medicalcheck = new GlwMedicalList();
    public GlwMedicalList transferSite = new GlwMedicalList();
    //病理种类
    public AbtBeanPathologicalType pathologicalType = new AbtBeanPathologicalType();


    //是否转移
    public GlwMedical isMetastases = new GlwMedical();
    //医学评估重点
    public GlwMedical medicalEvaluationFocus = new GlwMedical();
    public GlwMedical ABTmedicalEvaluationFocus = new GlwMedical();
    public GlwMedical isLLDPatient = new GlwMedical();
    public GlwMedical isCombinedChemotherapy = new GlwMedical();

    //RAS基因检测结果
    public GlwMedical RASGeneDetectionResults = new GlwMedical();
    //是否进行化疗
    public GlwMedical isChemotherapy = new GlwMedical();
    public GlwMedical contraindication = new GlwMedical();

    public AbttumorStagingTNMBean tumorStagingTNM = new AbttumorStagingTNMBean();
    public AbtlaboratoryAndImagingBean laboratoryAndImaging = new AbtlaboratoryAndImagingBean();

    //综合疗效评价
    public GlwMedical treatmentEffect = new GlwMedical();
    //身体状况
    public GlwMedical physicalState = new GlwMedical();
    /**
     * Both dosage sections carry their own consumptionArr list of Dosage entries besides the title
     * and value.
     */
    public AbtDosage suggestUsageDosage = new AbtDosage();
    public AbtDosage firstUsageDosage = new AbtDosage();


}
