package com.lanrenia.smsdk.api.callback;

/**
 * Result of the Umeng push registration: the device token, or the two failure texts.
 */
public interface UmengCallBack {
    void onSuccess(String deviceToken);

    /**
     * Both strings come straight from the push SDK.
     */
    void onFailure(String errCode, String errDesc);
}
