/*
 * Builds ORMLite DAOs on the shared BaseOpenHelper and makes sure each entity's table exists
 * before handing the DAO out. createDao takes the helper through OpenHelperManager, which counts
 * its users, and releaseHelper gives one use back.
 */
package com.brinetra.patientsabt.database.common;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

public class OrmDaoFactory {

    public static <D extends Dao<T, ?>, T> D createDao(Context context, Class<T> clazz) {
        OrmLiteSqliteOpenHelper ormDbHelper = null;
        Dao<T, ?> dao = null;
        try {
            ormDbHelper = OpenHelperManager.getHelper(context, BaseOpenHelper.class);
            dao = DaoManager.createDao(ormDbHelper.getConnectionSource(), clazz);
            // The table is created the first time an entity class is used, and later calls find it
            // and skip this step.
            if (!dao.isTableExists()) TableUtils.createTable(ormDbHelper.getConnectionSource(), clazz);
            //数据自动提交
            dao.setAutoCommit(true);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including one while creating the table, makes the method return null
            // instead of throwing, so callers must check the result.
            dao = null;
        }

        // Unchecked cast: D is inferred from the caller's assignment, so a wrong DAO type shows up
        // as a ClassCastException at the call site.
        return (D) dao;
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }
}
