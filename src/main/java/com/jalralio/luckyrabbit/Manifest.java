/*
 * Holds the app's custom permission name as a string constant.
 */
package com.jalralio.luckyrabbit;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.jalralio.luckyrabbit.permission.JPUSH_MESSAGE";
  }
}
