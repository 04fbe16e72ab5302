/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.brinetra.patientsabt.improve.followUpYrs;

public class YrsPackageMarker {
}
