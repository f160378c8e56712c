/*
 * Stand-in for the TopOn ad network's wrapper (not served by any registry here): its ad events.
 */
package com.lanrenia.toponcq.api.callback;

public interface ToponCallback {
    void onAdLoadSuccess();

    void onAdShow();

    void onAdClose();

    void onAdClicked();

    void onAdCompleted();

    void onError(String tag, String error);

    void onAdShowFailed();
}
