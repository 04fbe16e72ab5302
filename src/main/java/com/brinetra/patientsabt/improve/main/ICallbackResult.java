/*
 * Callback contract that hands one untyped result object back to its caller.
 */
package com.brinetra.patientsabt.improve.main;

public interface ICallbackResult {
    public void OnBackResult(Object s);


}
