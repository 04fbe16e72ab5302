/*
 * Holds one dosage text, the element type of AbtDosage.consumptionArr.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

public class Dosage {

    /**
     * dosage : “2(一天两次) ”
     */

    public String dosage;
}
