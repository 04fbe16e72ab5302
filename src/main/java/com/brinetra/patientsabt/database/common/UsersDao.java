/*
 * Thin wrapper over an ORMLite Dao for Users keyed by Integer id. Errors are printed: a failed
 * create is silent, and get returns null.
 */
package com.brinetra.patientsabt.database.common;

import android.content.Context;

import com.brinetra.patientsabt.database.beans.Users;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class UsersDao {
    private Context context;
    private Dao<Users, Integer> userDaoOpe;
    private BaseOpenHelper helper;

    public UsersDao(Context context) {
        this.context = context;
        try {
            helper = BaseOpenHelper.getHelper(context);
            userDaoOpe = helper.getDao(Users.class);
        } catch (SQLException e) {
            // On failure userDaoOpe stays null.
            e.printStackTrace();
        }
    }


    public void add(Users user) {
        try {
            userDaoOpe.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Users get(int id) {
        Users user = null;
        try {
            // queryForId returns null when no row has this id, which is the same result as a SQL
            // error.
            user = userDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }
}
