/*
 * Holds the name string of the app's custom JPush message permission.
 */
package com.welribex.bclient;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welribex.bclient.permission.JPUSH_MESSAGE";
  }
}
