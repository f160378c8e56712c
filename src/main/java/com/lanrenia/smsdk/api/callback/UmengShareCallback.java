/*
 * Filled from Umeng's share listener; the cause of an error is only logged.
 */
package com.lanrenia.smsdk.api.callback;

public interface UmengShareCallback {
    void shareSuccess();

    void shareError();

    void shareCancel();
}
