/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package vip.sinmore.donglichuxing;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "vip.sinmore.donglichuxing.permission.JPUSH_MESSAGE";
  }
}
