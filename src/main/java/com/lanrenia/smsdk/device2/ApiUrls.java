/*
 * Public, non-final endpoint addresses for the device reporter. Each report URL is also the
 * preferences key for its stored failed request, so changing one leaves entries saved under the
 * old value unsent.
 */
package com.lanrenia.smsdk.device2;

public class ApiUrls {
    public static String notifyTokenUrl = "https://api.example/apk/notifyToken";
    // CPS 上报地址，以及检测更新地址；请求时读取，同样可在运行时改写
    public static String installUrl = "https://api.example/Device/install";
    public static String loginUrl = "https://api.example/Device/login_log";
    public static String adClickUrl = "https://api.example/device/adclick";
    public static String adDownloadClickUrl = "https://api.example/device/addownclick";
    public static String adClickSuccessUrl = "https://api.example/device/adclicksuccess";
    public static String updateUrl = "https://api.update-server.example/Gameapi/getApkConfig";
}
