package com.lanrenia.smsdk.api.callback;

/**
 * Ad events, each with the ad network (sdkName) and the ad kind (adId).
 */
public interface AdCallback {
    void onError(String sdkName, String adId, String errorCode, String errorMsg);

    void onAdLoadSuccess(String sdkName, String adId);

    void onAdShow(String sdkName, String adId);

    void onAdShowFailed(String sdkName, String adId);

    void onAdClose(String sdkName, String adId);

    void onAdClicked(String sdkName, String adId);

    void onAdCompleted(String sdkName, String adId);

    void onAdSkippedVideo(String sdkName, String adId);
}
