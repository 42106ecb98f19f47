/*
 * Declares the app's custom permission names as string constants in a nested permission class,
 * each prefixed with the app package.
 */
package com.telvinix.university;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="com.telvinix.university.permission.MIPUSH_RECEIVE";
    public static final String JPUSH_MESSAGE = "com.telvinix.university.permission.JPUSH_MESSAGE";
    public static final String C2D_MESSAGE = "com.telvinix.university.permission.C2D_MESSAGE";
  }
}
