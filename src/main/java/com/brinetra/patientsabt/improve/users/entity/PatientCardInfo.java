/*
 * Serializable card record that feeds IdcardView through IModel. Its name, cardno and idcardphoto
 * fields are the values that bindData displays.
 */
package com.brinetra.patientsabt.improve.users.entity;

import com.brinetra.patientsabt.improve.users.custom.IdcardView;

import java.io.Serializable;

public class PatientCardInfo implements Serializable, IdcardView.IModel {
    public String name; //姓名
    public String cardno;//身份证号
    public String idcardicon;//身份证国徽
    public String idcardphoto;//身份证照片


    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIdcardNum() {
        // Maps cardno to IModel's ID number.
        return cardno;
    }

    /**
     * Returns idcardphoto. idcardicon is never exposed through IModel, so IdcardView shows only
     * the photo.
     */
    @Override
    public String getIdcardPhotoURL() {
        return idcardphoto;
    }

}
