/*
 * Title with two string values, used for MedicalAbt3_PD's pathological type.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

public class AbtBeanPathologicalType {
    //病理种类Pathological type
    public String title;
    public String value;
    public String value2;

}
