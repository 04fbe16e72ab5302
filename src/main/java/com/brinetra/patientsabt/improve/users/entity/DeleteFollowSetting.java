/*
 * Holds an operation result message and an ID.
 */
package com.brinetra.patientsabt.improve.users.entity;

public class DeleteFollowSetting {


 public String msg;///操作结果
 public String id;

}
