/*
 * Carries a user's account, profile and identity-card fields as private strings and ints,
 * including phone, password, salt, device id and photo paths; the class declares no constructor or
 * accessors of its own.
 */
package com.brinetra.patientsabt.improve.login.bean;

public class ResetPwd {

    private String id;
    private String telephone;
    private String password;
    private String cityId;
    private String name;
    private int gender;
    private int age;
    private String salt;
    private String address;
    private String photo;
    private String cardno;
    private String createdAt;
    private String updatedAt;
    private String code;
    private String birthday;
    private String imei;
    private String cardcategory;
    private String imid;//环信id
    private String ishasvideo;//是否可视频
    private String isneedface;//是否可实名认证
    private String idcardicon;//类型describe
    private String idcardphoto;//图片
}
