package vip.sinmore.donglichuxing.bean;

/**
 * Latest app version (a number as text) and the URL of its APK.
 */
public class VersionBean {

    private String version;
    private String apk;

    public String getVersion() {
        return version;
    }

    public String getApk() {
        return apk;
    }
}
