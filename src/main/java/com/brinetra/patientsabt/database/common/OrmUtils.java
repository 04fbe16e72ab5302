/*
 * Stores a user and one project owned by that user in a single call.
 */
package com.brinetra.patientsabt.database.common;

import android.content.Context;

import com.brinetra.patientsabt.database.beans.Projects;
import com.brinetra.patientsabt.database.beans.Users;

public class OrmUtils {
    public void addUser(Context context, Users user, Projects projects) {
        // The user is created before the project is linked and stored, so the project's reference
        // points at a saved row.
        new UsersDao(context).add(user);
        projects.user = user;
        new ProjectsDao(context).add(projects);
    }
}
