/*
 * Wraps a single data item with a numeric result and a description.
 */
package com.brinetra.patientsabt.database.beans;

public class Response<T>{
    public int result;
    public String desc;
    public T data;

}
