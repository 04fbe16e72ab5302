package com.brinetra.patientsabt.improve.main;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.utils.Contacts;

/**
 * Application: holds the logged-in user and the app-wide preferences, and sets the local
 * file directory.
 */
public class App extends Application {
    /**
     * The patient of the current session, set at login and auto-login.
     */
    public static Users users;
    /**
     * When true the IM calls in EMUtils do nothing.
     */
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        // Video cache and other local files live under the app's own files directory.
        Contacts.dbDir = getFilesDir().getAbsolutePath();
    }

    /**
     * App-wide preferences (ISOPEN, account, login_status).
     */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
