/*
 * Titled staging record that keeps the T, N and M values as separate strings.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

public class AbttumorStagingTNMBean {
    //TNM分期tumor staging TNM
    public String title;
    public String value_T;
    public String value_N;
    public String value_M;
}
