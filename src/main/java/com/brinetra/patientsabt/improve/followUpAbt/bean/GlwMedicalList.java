/*
 * Serializable title with a list of string values that starts empty rather than null.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlwMedicalList implements Serializable {

    public String title;
    public List<String> value = new ArrayList<>();

}
