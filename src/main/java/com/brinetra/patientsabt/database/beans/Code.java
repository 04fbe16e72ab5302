/*
 * Holds a bare server reply made of a message and a code string.
 */
package com.brinetra.patientsabt.database.beans;

import java.io.Serializable;

public class Code implements Serializable {
    public String msg;
    public String code;
}
