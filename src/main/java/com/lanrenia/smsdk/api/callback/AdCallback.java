package com.lanrenia.smsdk.api.callback;

/**
 * Ad events, each with the ad network (sdkName) and the ad kind (adType).
 */
public interface AdCallback {
    /**
     * sdkName and errorCode can be ""; the base SdkManager reports both as "".
     */
    void onError(String sdkName, String adType, String errorCode, String errorMsg);

    void onAdLoadSuccess(String sdkName, String adType);

    void onAdShow(String sdkName, String adType);

    void onAdShowFailed(String sdkName, String adType);

    void onAdClose(String sdkName, String adType);

    void onAdClicked(String sdkName, String adType);

    void onAdCompleted(String sdkName, String adType);

    void onAdSkippedVideo(String sdkName, String adType);
}
