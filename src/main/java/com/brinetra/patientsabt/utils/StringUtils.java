package com.brinetra.patientsabt.utils;

import android.text.TextUtils;

/**
 * Display helpers for values from the server.
 */
public class StringUtils {
    private static final String[] STATUS = {
            "申请未提交", "待分件", "已分件待初审", "待补已通知", "待补未通知", "补件待审", "申请退回",
            "申请拒绝", "申请中去世", "申请中放弃", "申请其他项目", "初审通过", "复审退回至初审", "复审通过",
            "援助中", "援助暂停", "援助暂停援助中违规", "援助暂停抽查未通过", "援助暂停医学原因", "援助暂停其它",
            "援助取消", "援助取消医学原因", "援助取消援助中去世", "援助取消援助中放弃", "援助取消援助中违规",
            "援助取消援助中转组其他项目", "援助取消援助周期结束", "援助取消抽查未通过", "发药审批退回", "医生待审",
            "医生退回", "援助暂停两个月未领药", "援助取消两个月未领药", "援助取消其他"};

    /**
     * A count written as text; null, empty or "null" (a null Integer + "") shows as "0".
     */
    public static String setNull(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? "0" : s;
    }

    /**
     * Apply status code → text (same table as FragmentUser's); empty means 0, an unknown code
     * gives "".
     */
    public static String statusToString(String applyStatus) {
        int code;
        try {
            code = TextUtils.isEmpty(applyStatus) ? 0 : Integer.parseInt(applyStatus.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        return code >= 0 && code < STATUS.length ? STATUS[code] : "";
    }
}
