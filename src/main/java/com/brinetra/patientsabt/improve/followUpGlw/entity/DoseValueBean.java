/*
 * Holds one dose value and its id, both as strings.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class DoseValueBean {

    public String dose;
    public String id;
}
