/*
 * Stand-in for Umeng share (not served by any registry here): the WeChat app registration.
 */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
