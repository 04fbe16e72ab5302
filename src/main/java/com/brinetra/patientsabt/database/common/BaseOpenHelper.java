package com.brinetra.patientsabt.database.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brinetra.patientsabt.database.beans.Projects;
import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.utils.Contacts;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for the local database Contacts.dbName.
 */
public class BaseOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static BaseOpenHelper instance;

    public BaseOpenHelper(Context context) {
        super(context, Contacts.dbName, null, DATABASE_VERSION);
    }

    /**
     * The shared helper, taken through OpenHelperManager so OrmDaoFactory uses the same one.
     */
    public static synchronized BaseOpenHelper getHelper(Context context) {
        if (instance == null) {
            instance = OpenHelperManager.getHelper(context.getApplicationContext(), BaseOpenHelper.class);
        }
        return instance;
    }

    /**
     * Creates the tables of the beans the DAOs use (users first: projects link to them). Errors are
     * only logged, as in the DAOs.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Users.class);
            TableUtils.createTableIfNotExists(connectionSource, Projects.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
