/*
 * Holds shared string constants used across the app: storage paths, key names, label texts for
 * medical record types and the API base address. Most are final. Cache_Root_Dir, dbDir, dbName and
 * USER_STATE are mutable statics that other code can reassign at runtime, so the values written
 * here are only their starting values.
 */
package com.brinetra.patientsabt.utils;

/**
 * constants类
 */
public class Contacts {


    public final static String APP_DIR = "/efangPatient";
    //专用于缓存http请求用时的根目录
    public static String Cache_Root_Dir;
    //专用于SQLiteDatabase的数据库和创建表需要的目录
    public static String dbDir = "";
    public static String dbName = "base.db";

    public static String USER_STATE = "";

    public static final String KEY_LOGIN_STATUS = "login_status";
    public static final String PHONE_KEY = "PHONE_KEY";//登录手机号
    public static final String TOKEN = "token";  //token
    public static final String PWD = "pwd";   //密码
    public static final String TEL = "tel";

    public static final String ONSALE_KEY = "ONSALE_KEY"; //记录当前药品登陆状态
    public static final String FOLLOW_KEY = "FOLLOW_KEY";
    public static final String MEDPOINT_KEY = "MEDPOINT_KEY";
    public static final String ESTATE_KEY = "ESTATE_KEY";
    public static final String MSG_KEY = "MSG_KEY";
    public static final String PHOTO_LIST_KEY = "PHOTO_LIST_KEY";
    public static final String QUESTION_KEY = "QUESTION_KEY";
    /**
     * Writing java.lang.String out in full gives the same type as plain String.
     */
    public static final java.lang.String CODE_KEY = "CODE_KEY";
    public static final String CODE_PHONE = "CODE_PHONE";

    public static final java.lang.String LATLNG_KEY = "LATLNG_KEY";
    public static final java.lang.String POSITION_KEY = "POSITION_KEY";

    public static final String MEDPOINT_STATE = "MEDPOINT_STATE";
    /**
     * These values are label texts rather than key names, so any code matching against them needs
     * the exact same text.
     */
    public static final String MEDICALTYPE_GAN ="肝功能化验单";
    public static final String MEDICALTYPE_CT ="影像学报告";
    public static final String MEDICALTYPE_CONTINUE ="领药信息手册";
    public static final String MEDICALTYPE_YI ="医学材料";

    // 首页个人详情
    public static final String KEY_HOUSE_USED = "house_used";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final java.lang.String KEY_PROVINCE_LIST = "KEY_PROVINCE_LIST";
    public static final java.lang.String KEY_PHOTOS = "KEY_PHOTOS";

    public static final String PROJECT_BASE = "http://api.example/";
    public static final String KEY_WEB_URL = "KEY_WEB_URL";


    /**
     * Built from APP_DIR when the class loads, giving "/efangPatient/temp" and
     * "/efangPatient/temp/crash/"; only the crash path ends with a slash.
     */
    public static final String TEMP_DIR = APP_DIR + "/temp";
    public static final String TEMP_CRASH_DIR = TEMP_DIR + "/crash/";
    public static final String FILE_BASE_PATH = "zczy/";
    public static final String PROJECT_HTTP = "projectHttp";
    public static final String CACHE_DIR = "http_cache_dir";
    public static final String BROADCASE_PACKAGE = "com.brinetra.yiyi";
    public static final String VIDEO_LOCAL_URL = "VIDEO_LOCAL_URL";
    public static final String PROJECT_ID ="projectId" ;
    public static final String PROJECT_NAME ="projectName" ;
    public static final String ISOPEN = "ISOPEN";

    public static final String VIDEO_URL ="VIDEO_URL" ;
    /**
     * VIDEO_BASE_PATH is relative with a trailing slash, while VIDEO_PATH has slashes on both
     * ends, so the two join onto a base path differently.
     */
    public static final String VIDEO_BASE_PATH ="video/" ;
    public static final String VIDEO_PATH ="/video/" ;
    public static final String COVER_BASE_PATH ="cover/";
    //记录忘记秘密最后一次发送验证码时间
    public static final java.lang.String FORGET_PASSOWRD_LAST_TIME = "FORGET_PASSOWRD_LAST_TIME";

    public static final java.lang.String MEDICINE_AUTH_CODE_LAST_TIME = "MEDICINE_AUTH_CODE_LAST_TIME";
}
