package com.lanrenia.smsdk.api.data;

/**
 * One app of the exit dialog's list, parsed from the caller's JSON.
 */
public class AppInfo {
    public String appName;
    /**
     * packageName decides whether a tap launches the app, and names the downloaded APK.
     */
    public String packageName;
    public String icon;
    public String downloadUrl;
}
