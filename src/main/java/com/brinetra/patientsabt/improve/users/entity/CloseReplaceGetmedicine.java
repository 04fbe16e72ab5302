/*
 * Carries only a patient ID.
 */
package com.brinetra.patientsabt.improve.users.entity;

public class CloseReplaceGetmedicine {
    public String patientId;
}
