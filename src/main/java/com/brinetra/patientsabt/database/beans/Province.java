/*
 * Holds a province row in the province table that is also parsed from JSON. It shows provinceName
 * as its text in selection lists. Its cities arrive either in the plain citys list or through the
 * ORMLite collection.
 */
package com.brinetra.patientsabt.database.beans;

import com.alibaba.fastjson.annotation.JSONField;
import com.brinetra.patientsabt.custom.selectlist.IText;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "province")
public class Province extends IdEntity implements IText{


    @JSONField(name = "province_code")
    @DatabaseField(columnName ="province_code")
    public String provinceCode;
    @JSONField(name = "province_name")
    @DatabaseField(columnName ="province_name")
    public String provinceName;

    @JSONField(name = "delete_flag")
    @DatabaseField(columnName ="delete_flag")
    public int deleteFlag;

    /**
     * Not persisted, so it holds only what is assigned to it directly or filled by parsing, never
     * database rows.
     */
    public List<City> citys;

    /**
     * ORMLite fills this from the City rows whose province column points to this province.
     */
    @ForeignCollectionField
    public ForeignCollection<City> cityList;

    @Override
    public String getText() {
        return provinceName;
    }
}
