package com.lanrenia.smsdk.device2;

public class ApiUrls {
    /**
     * Public, non-final static field, so any caller can reassign the url at runtime.
     */
    public static String notifyTokenUrl = "https://api.example/apk/notifyToken";
}
