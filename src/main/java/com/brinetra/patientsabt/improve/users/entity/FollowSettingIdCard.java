/*
 * Serializable holder for a person's name, card number and two card image values. It has the same
 * fields as PatientCardInfo but does not implement IdcardView.IModel.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.io.Serializable;

public class FollowSettingIdCard implements Serializable {
    public String name; //姓名
    public String cardno;//身份证号
    public String idcardicon;//身份证国徽
    public String idcardphoto;//身份证照片

}
