/*
 * Holds the custom permission name for JPush message broadcasts as a constant.
 */
package com.brinetra.patientsabt;

public final class Manifest {

  public static final class permission {
    /**
     * 自定义JPush消息广播权限
     */
    public static final String JPUSH_MESSAGE = "com.brinetra.patientsabt.permission.JPUSH_MESSAGE";
  }
}
