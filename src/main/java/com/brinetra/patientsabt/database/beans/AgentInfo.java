/*
 * Holds a server reply whose data carries only the verifyResult flag.
 */
package com.brinetra.patientsabt.database.beans;

import java.io.Serializable;

public class AgentInfo implements Serializable{

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public boolean verifyResult;
    }
}
