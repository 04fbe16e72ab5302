/*
 * Groups a hospital, city, province and disease type into one object.
 */
package com.brinetra.patientsabt.improve.users.entity;

import com.brinetra.patientsabt.database.beans.SearchCity;
import com.brinetra.patientsabt.database.beans.SearchHospital;
import com.brinetra.patientsabt.database.beans.SearchProvince;

public class SelectField {
    public SearchHospital.HospitlsBean hospital;
    public SearchCity city;
    public SearchProvince province;
    public String diseaseType;

    /**
     * Assigns all four values as given, with no null checks. The fields are public and can be
     * replaced later.
     */
    public SelectField(SearchHospital.HospitlsBean hospital, SearchCity city, SearchProvince province, String diseaseType) {
        this.hospital = hospital;
        this.city = city;
        this.province = province;
        this.diseaseType = diseaseType;
    }
}
