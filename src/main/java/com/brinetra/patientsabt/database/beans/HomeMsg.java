/*
 * Holds one home-screen message, with its icon given either as a URL or as a resource id.
 */
package com.brinetra.patientsabt.database.beans;

public class HomeMsg {
    public String title;
    public String desc;
    public String iconUrl;
    public String datetime;
    public int iconUrlResource;
}
