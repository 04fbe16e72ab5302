/*
 * Wraps an ORMLite Dao for Projects taken from BaseOpenHelper and offers create, lookup by id and
 * lookup by owning user. Each method prints SQL errors; the lookups then return null instead of
 * throwing.
 */
package com.brinetra.patientsabt.database.common;

import android.content.Context;

import com.brinetra.patientsabt.database.beans.Projects;
import com.brinetra.patientsabt.database.beans.Users;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ProjectsDao {
    private BaseOpenHelper helper;
    private Dao<Projects, Integer> projectDaoOpe;

    public ProjectsDao(Context context) {
        try {
            helper = BaseOpenHelper.getHelper(context);
            projectDaoOpe = helper.getDao(Projects.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void add(Projects project) {
        try {
            projectDaoOpe.create(project);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Projects getProjectsUser(int id) {
        Projects projects = null;
        try {
            //获取项目
            projects = projectDaoOpe.queryForId(id);
            //获取项目所属用户
            if (projects != null) {
                // The user object on a loaded project is refreshed by its id so its other columns
                // are filled in; get does not do this.
                helper.getDao(Users.class).refresh(projects.user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return projects;
    }

    public Projects get(int id) {
        Projects projects = null;
        try {
            // Unlike getProjectsUser, the owning user is left exactly as it was loaded with the
            // project row.
            projects = projectDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return projects;
    }

    /**
     * 根据用户 id 查询项目
     */
    public List<Projects> listByUserId(int userId) {
        List<Projects> projects = null;
        try {
            // Matches on the raw column name user_id, so that string must equal the foreign column
            // name used for Projects. The result is an empty list when nothing matches and null on
            // a SQL error.
            projects = projectDaoOpe.queryBuilder().where().eq("user_id", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return projects;
    }


}
