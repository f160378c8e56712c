/*
 * Process-wide millisecond timeouts that HttpClient reads when it sets up each connection.
 */
package com.lanrenia.smsdk.http;

public class TimeoutConfig {
    //请求连接超时时间，默认10秒
    public static int connectTimeout = 10000;
    //请求读取超时时间,默认5秒
    public static int readTimeout = 5000;
}
