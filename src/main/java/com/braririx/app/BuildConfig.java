/**
 * Build configuration constants of the app, in the form the Android build generates them (no
 * Gradle build generates this class here).
 */
package com.braririx.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braririx.app";
  public static final String VERSION_NAME = "4.2.0";
}
