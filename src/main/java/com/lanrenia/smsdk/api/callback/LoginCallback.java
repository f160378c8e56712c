/*
 * Outcome of SMGameAPI.wechatLogin: a value map, an error text, or a cancel.
 */
package com.lanrenia.smsdk.api.callback;

import java.util.Map;

public interface LoginCallback {
    void LoginSuccess(Map<String, String> map);

    void loginError(String errMsg);

    void loginCancel();
}
