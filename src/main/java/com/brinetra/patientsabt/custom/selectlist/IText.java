/*
 * Contract for objects that supply a display string through getText().
 */
package com.brinetra.patientsabt.custom.selectlist;

public interface IText {
    public String getText();
}
