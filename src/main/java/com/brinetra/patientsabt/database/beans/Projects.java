package com.brinetra.patientsabt.database.beans;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Project row stored locally.
 */
@DatabaseTable(tableName = "tb_project")
public class Projects implements Serializable{

    private static final long serialVersionUID = -6582623980712135028L;
    /**
     * Local generated key, named localId in JSON: the server's "id" goes to idx, so the two never clash.
     */
    @DatabaseField(generatedId = true)
    @SerializedName("localId")
    private Integer id;
    @DatabaseField
    @SerializedName("id")
    public String idx;
    @DatabaseField
    public String name;
    /**
     * Nullable link to a user, loaded automatically whenever a project is read.
     */
    @DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true,canBeNull = true)
    public Users user;
}
