/*
 * Static fields shared across the app that hold the signed-in applicant's profile, token and
 * current project as global state, so any screen may read or overwrite them. The strings start
 * empty, while project has no initializer and stays null until it is assigned.
 */
package com.brinetra.patientsabt.common;

import com.brinetra.patientsabt.database.beans.Users;

import java.util.List;

/**
 * 常用參數
 */
public class Constant {
    public static String LOGIN_FILE = "login_file";//缓存用户信息
    public static List<Users.ProjectBean> project;//项目集合
    public static String name = "";//申请人真实姓名
    public static String age = "";//申请人的年龄
    public static String photo = "";//头像
    public static String telephone = "";//登录账号／手机号
    public static String address = "";//地址
    public static String token = "";
    public static String patientId = "";//申请人Id
    public static String diseaseId = "";//申请人病例id
    public static String diseaseName = "";//病种名
    public static String projectId = "";//当前项目id
    public static String projectName = "";//当前项目名称
    public static String projectHttp = "";//项目网页
    public static String status = "";//当前项目审核状态
    public static String cardno = "";//身份证号
    public static String islowincome = "";//是否是低保户：0不是,1是
    public static String aidmodelId = "";//申请单id
    public static String helpMode = "";//扶持方式
}
