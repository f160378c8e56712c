/*
 * Stand-in for Umeng push (com.umeng.umsdk:push), which needs Umeng's push servers and native
 * transport libraries that this build does not have. Only what UmengAPI calls.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
