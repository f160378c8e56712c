/*
 * Outcome of SMGameAPI.wechatShare: success, failure or cancel, with no details.
 */
package com.lanrenia.smsdk.api.callback;

public interface ShareCallback {
    void shareSuccess();

    void shareError();

    void shareCancel();
}
