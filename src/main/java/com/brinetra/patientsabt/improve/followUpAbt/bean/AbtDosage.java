/*
 * Titled dosage section with a text value and a dosage list that starts empty.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.util.ArrayList;
import java.util.List;

public class AbtDosage {
    public List<Dosage> consumptionArr = new ArrayList<>();
    public String title;
    public String value;
}
