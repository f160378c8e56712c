package com.lanrenia.smsdk.http;

import android.net.Uri;

import java.util.Map;

public class UrlParamsBuilder {

    /**
     * 拼装map
     */
    public static String toQueryString(Map<String, Object> params) {
        // Returns an empty string for a null or empty map, so callers can post or append it as is.
        if(params == null || params.size() <= 0){
            return "";
        }else {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    stringBuilder.append("&");
                }
                // Keys and values are URL encoded, so values containing & or = keep their meaning;
                // for example {a=1, b=x&y} gives "a=1&b=x%26y".
                stringBuilder.append(String.format("%s=%s", Uri.encode(key), Uri.encode(String.valueOf(params.get(key)))));
                index++;
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Unlike toQueryString, this adds a leading "?" and casts every value to String, so a
     * non-String value throws ClassCastException.
     */
    public static String toUrlQuery(Map<String, Object> params) {
        // 创建StringBuffer对象
        StringBuffer sb = new StringBuffer();
        // 判断是否有参数
        if (params != null && params.size() > 0) {
            // 遍历map中的键>取出键？键对应的值>取出值
            int index = 0;
            for (String key : params.keySet()) {
                if (index == 0) {
                    sb.append("?" + Uri.encode(key));
                    sb.append("=" + Uri.encode((String) params.get(key)));//第一个键值对
                } else {
                    sb.append("&" + Uri.encode(key));//每一个键前要加&
                    sb.append("=" + Uri.encode((String) params.get(key)));//每一个键对应的值前都加=
                }
                index++;
            }
            return sb.toString();
        }else{
            return null;
        }
    }
}
