/*
 * Holds the doctor's profile fields as filled from the reply, with public fields and read-only
 * getters. There are no setters and no logic.
 */
package com.brinetra.patientsabt.improve.users.entity;

/**
 * The patient's own doctor. photo is an upload key, turned into a URL with UFileOptions.getAuthUrl.
 */
public class MyDoctorBean {
    /**
     * An upload key, not a ready URL.
     */
    public String photo;
    public String name;
    public String contactphone;
    public String hospitalName;
    public String departmentName;
    public String jobName;
    public String speciality;
    public String resume;
    /**
     * A primitive int, so it reads 0 when the reply leaves it out.
     */
    public int age;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getContactphone() {
        return contactphone;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getResume() {
        return resume;
    }

    public int getAge() {
        return age;
    }
}
