/*
 * Holds contact details as five strings.
 */
package com.brinetra.patientsabt.improve.users.entity;

public class RelationUsBean {

    public String PhotoUrl;
    public String mail;
    public String phone;
    public String website;
    public String address;

}
