package com.lanrenia.smsdk.device;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Report signature: MD5 (lower-case hex) of the parameters sorted by key as "k1=v1&k2=v2",
 * followed by "&key=" and the statistics key.
 */
public class SignUtils {
    public static String sign(Map<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys case-sensitively, so "B" comes before "a"; a null key throws and a
        // null value becomes "null". With {b=2, a=1} and key k, this signs "a=1&b=2&key=k".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase(Locale.ROOT);
    }
}
