/*
 * Serializable wrapper around a list of DoctorsBean entries.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.io.Serializable;
import java.util.List;

public class LookDoctorBean implements Serializable {

    public List<DoctorsBean> doctors;



    /**
     * Also Serializable, because Java serialization of the outer list fails if any element cannot
     * be serialized.
     */
    public static class DoctorsBean implements Serializable {

        public String departmentName;
        public String doctorName;
        public String photo;
        public String hospitalNam;
        public String doctorId;

    }
}
