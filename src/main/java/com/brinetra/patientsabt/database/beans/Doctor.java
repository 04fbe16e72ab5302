/*
 * Holds a doctor's profile for display; the gender field is compared with MALE and FEMALE.
 */
package com.brinetra.patientsabt.database.beans;

public class Doctor {
    public String departmentName;
    public String contactPhone;
    public String doctorName;
    public int gender;
    public String hospitalName;
    public String info;
    public String photo;
    public String jobTitle;//职称
    public String speciality;//擅长
    public String workTime;
    public static final int MALE=0;//男性
    public static final int FEMALE=1;//女性
    private int age;

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Returns the age with the 岁 suffix, so 35 gives "35岁"; 0 gives an empty string.
     */
    public String getAge(){
        if (age==0)return "";
        return age+"岁";
    }
}
