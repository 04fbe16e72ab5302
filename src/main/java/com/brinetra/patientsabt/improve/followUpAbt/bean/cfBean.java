/*
 * Serializable holder of a single id string.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.io.Serializable;

public class cfBean implements Serializable {
    public String id;
}
