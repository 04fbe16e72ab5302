/*
 * Wraps a list of data items with a numeric result and a description.
 */
package com.brinetra.patientsabt.database.beans;

import java.util.List;

public class ResponseList<T> {
    public int result;
    public String desc;
    public List<T> data;
}
