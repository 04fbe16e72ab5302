/*
 * Serializable title and value pair, the type of ten MedicalAbt3_PD sections.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.io.Serializable;

public class GlwMedical implements Serializable {

    public String title;
    public String value;

}
