/*
 * Response wrapper with an int code, a message and a single DataBean.
 */
package com.brinetra.patientsabt.improve.users.entity;

public class GlwMedicinePoint {

    public int code;
    public DataBean data;
    public String msg;

    /**
     * One location's name, opening time, address and contact info, all as strings.
     */
    public static class DataBean {

        public String name;
        public String opentime;
        public String address;
        public String contactinfo;
    }
}
