package com.brinetra.patientsabt.database.beans;

import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.hyphenate.easeui.model.IUserWapper;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * Logged-in user from the server. All fields from the server are strings, including age and gender.
 */
public class Users implements Serializable, IUserWapper {

    /**
     * Local generated key, the id UsersDao and the project's user_id use; the server's id stays in id.
     */
    @DatabaseField(generatedId = true)
    private Integer localId;
    public String code;
    @DatabaseField
    public String id;
    @DatabaseField
    public String name;
    public String gender;
    public String cardcategory;
    public String cardno;
    @DatabaseField
    public String telephone;
    public String age;
    public String ApplyStatus;
    public String diseaseId;
    public String diseaseName;
    public String address;
    public String msg;
    public String token;
    public String islowincome;
    public String cityId;
    public String imid;
    public String idcardphoto;
    public String err;
    public String isneedface;
    public String idcardicon;
    public String photo;
    public String imei;
    public String password;
    public String birthday;
    public String salt;
    public List<ProjectBean> project;
    public String createdAt;
    public String updatedAt;
    public String ishasvideo;

    @Override
    public String getUserName() {
        return name;
    }

    /**
     * Returns "" when there is no photo. Otherwise the photo is passed through
     * UFileOptions.getAuthUrl.
     */
    @Override
    public String getUserAvatar() {
        return photo==null?"":UFileOptions.getAuthUrl(photo);
    }

    /**
     * Only the id and name of each project linked to the user.
     */
    public static class ProjectBean {
        public String id;
        public String name;
    }
}
