/*
 * Holds the app's custom MIPUSH_RECEIVE permission name as a constant.
 */
package com.lormetec.app;

public final class Manifest {
  public static final class permission {
        public static final String MIPUSH_RECEIVE="com.lormetec.app.permission.MIPUSH_RECEIVE";
  }
}
