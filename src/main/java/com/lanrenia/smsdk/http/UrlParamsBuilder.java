package com.lanrenia.smsdk.http;

import java.util.Map;

public class UrlParamsBuilder {

    /**
     * 拼装map
     */
    public static String toQueryString(Map<String, Object> params) {
        // Returns null for a null or empty map, and callers that concatenate or call getBytes on
        // the result must cope with that.
        if(params == null || params.size() <= 0){
            return null;
        }else {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    stringBuilder.append("&");
                }
                // Keys and values are joined without URL encoding, so values containing & or =
                // change the parsed query; for example {a=1, b=2} gives "a=1&b=2".
                stringBuilder.append(String.format("%s=%s", key, params.get(key)));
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
                    sb.append("?" + key);
                    sb.append("=" + (String) params.get(key));//第一个键值对
                } else {
                    sb.append("&" + key);//每一个键前要加&
                    sb.append("=" + (String) params.get(key));//每一个键对应的值前都加=
                }
                index++;
            }
            return sb.toString();
        }else{
            return null;
        }
    }
}
