/*
 * Holds a city row in the city table that is also parsed from JSON with snake_case keys. It shows
 * cityName as its text in selection lists.
 */
package com.brinetra.patientsabt.database.beans;

import com.alibaba.fastjson.annotation.JSONField;
import com.brinetra.patientsabt.custom.selectlist.IText;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "city")
public class City extends IdEntity implements IText {

    @JSONField(name = "city_code")
    @DatabaseField(columnName = "city_code")
    public String cityCode;
    @JSONField(name = "city_name")
    @DatabaseField(columnName = "city_name")
    public String cityName;
    @JSONField(name = "delete_flag")
    @DatabaseField(columnName = "delete_flag")
    public int deleteFlag;
    /**
     * Has neither a JSON name nor a database column, so only code that sets it directly fills it.
     */
    public int province_id;
    /**
     * Stores the province's localId in this row, which links each city to one Province row.
     */
    @DatabaseField(foreign = true, foreignColumnName = "localId")
    public Province province;


    @Override
    public String getText() {
        return cityName;
    }
}
