/*
 * Holds only an id.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class HistoryProscriptionBean {

    public String id;
}
