/*
 * Outcome of a slide captcha check: matched or not matched, with no details.
 */
package com.lanrenia.smsdk.api.callback;

public interface CaptchaMatchCallback {
    void matchSuccess();

    void matchFailed();
}
