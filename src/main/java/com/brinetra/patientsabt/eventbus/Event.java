/*
 * Names the signals passed between screens through the event bus. The constants carry no data, so
 * a receiver acts only on which value arrives. Messages that need a payload, such as
 * TabSelectedEvent, are separate classes.
 */
package com.brinetra.patientsabt.eventbus;

public enum Event {
    /**
     * 更新当前随访信息
     */
    UPDATE_CURRENT_FOLLOW,
    /**
     * 切换到二级页面
     */
    CHANGE_CURRENT_FRAGMENT,
    CHANGE_CURRENT_TAB,
    HIDE_SELECT_FRAGMENT,
    /**
     * 更改切换点位
     */
    CHANGE_MED_POINT,
    /**
     * 跳转用药点位
     */
    JUMP_MED_POINT,
    /**
     * 当用药设置更新时，更新用药点位的显示项
     */
    GET_MED_SETTING_CHANGE,
    /**
     * 重新加载方案选择
     */
    GET_MED_PROTOCOL_OKAY,
    /**
     * 唤醒自定义扫描仪扫描病例
     */
    SCAN_IDCARD,
    /**
     * 刷新当前用药设置页面
     */
    REFRUSH_MED_SETTINGS,
    /**
     * 重新录入人脸头像（当第一次失败时）
     */
    RETRY_SCAN_FACE,
    /**
     * 打开新的scene
     */
    OPENED_SETTINGS,
    /**
     * 重新加载pages
     */
    RELOAD_PAGES,
    /**
     * 更新用药设置列表
     */
    UPDATE_MEDICINE_SETTINGS,
    /**
     * 开始刷身份证更换受益人员
     */
    CHANGE_POSITION,
    CHANGE_POSITION_F,
    /**
     * 开始刷身份证更换负责人员
     */
    CHANGE_DOCTOR,
    CHANGE_DOCTOR_F,
    /**
     * 开始刷身份证更换受益人员或负责人员
     */
    CHANGE,
    /**
     * 关闭当前用药设置流程
     */
    CLOSED_SETTINGS,
}
