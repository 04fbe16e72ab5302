/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.brinetra.patientsabt.improve.followUpAbt;

public class AbtPackageMarker {
}
