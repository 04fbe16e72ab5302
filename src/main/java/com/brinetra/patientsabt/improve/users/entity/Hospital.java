/*
 * Hospital record with IDs, names, location and a delete flag. It exposes only its name through
 * IText.
 */
package com.brinetra.patientsabt.improve.users.entity;

import com.brinetra.patientsabt.custom.selectlist.IText;

public class Hospital implements IText {

    public int hospitalId;
    public String hospitalName;
    public String hospitalAddress;
    public String hospitalPhone;
    public String cityName;
    public String provinceName;
    public int cityId;
    public int provinceId;
    public int deleteFlag;
    public String hospitalInfo;

    /**
     * Returns hospitalName, which is null if it was never set. None of the other fields are
     * reachable through IText.
     */
    @Override
    public String getText() {
        return hospitalName;
    }

}
