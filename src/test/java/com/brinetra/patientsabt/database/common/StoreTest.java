/*
 * Robolectric test that saves one user together with one project through OrmUtils.addUser. It
 * reads both back through UsersDao and ProjectsDao, checking the user's fields, the project's link
 * to its user and the list of projects found for that user.
 */
package com.brinetra.patientsabt.database.common;

import android.content.Context;

import com.brinetra.patientsabt.database.beans.Projects;
import com.brinetra.patientsabt.database.beans.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void aUserAndItsProjectAreStoredAndReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        Users user = new Users();
        user.id = "p1001";
        user.name = "王丽";
        user.telephone = "13800000001";
        Projects project = new Projects();
        project.idx = "1";
        project.name = "GLW援助项目";
        // addUser takes the application context, the user and the project in one call, and the
        // reads below only succeed if both rows are saved and the project points at the user.
        new OrmUtils().addUser(app, user, project);

        // The first rows of a new database get the local key 1.
        Users stored = new UsersDao(app).get(1);
        assertEquals("王丽", stored.name);
        assertEquals("13800000001", stored.telephone);
        ProjectsDao projects = new ProjectsDao(app);
        // Key 1 here is the project's own local key, and its user field must be filled in, since
        // the assertion after the next one reads user.id from it.
        Projects read = projects.getProjectsUser(1);
        assertEquals("GLW援助项目", read.name);
        assertEquals("p1001", read.user.id);
        List<Projects> ofUser = projects.listByUserId(1);
        assertEquals(1, ofUser.size());
        assertEquals("1", ofUser.get(0).idx);
    }
}
