package com.brinetra.patientsabt.database.beans;

import java.util.List;

/**
 * Hospitals of a city, under the key "hospitls" as the server spells it.
 */
public class SearchHospital {
    public List<HospitlsBean> hospitls;

    public List<HospitlsBean> getHospitls() {
        return hospitls;
    }

    public static class HospitlsBean {
        public String id;
        public String name;

        public String getName() {
            return name;
        }
    }
}
