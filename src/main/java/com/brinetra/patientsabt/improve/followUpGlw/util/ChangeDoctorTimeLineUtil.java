/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.brinetra.patientsabt.improve.followUpGlw.util;

public class ChangeDoctorTimeLineUtil {
}
