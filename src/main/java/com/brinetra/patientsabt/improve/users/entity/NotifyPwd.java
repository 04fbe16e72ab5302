/*
 * Carries a single message string.
 */
package com.brinetra.patientsabt.improve.users.entity;

public class NotifyPwd {
  public   String msg;

}
