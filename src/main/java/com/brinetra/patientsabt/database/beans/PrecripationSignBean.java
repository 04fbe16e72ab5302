/*
 * Holds the details shown on a signed prescription.
 */
package com.brinetra.patientsabt.database.beans;

public class PrecripationSignBean {
    public String doctorName;
    public String recipeDate;
    public String doctorSignature;
    public String patientName;
    public String patientGender;
    public String hospitalName;
    public String doseString;
    public String suggestBox;
}
