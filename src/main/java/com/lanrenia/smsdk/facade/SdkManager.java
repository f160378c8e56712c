package com.lanrenia.smsdk.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.lanrenia.smsdk.api.callback.AdCallback;
import com.lanrenia.smsdk.api.callback.CaptchaMatchCallback;
import com.lanrenia.smsdk.api.callback.LoginCallback;
import com.lanrenia.smsdk.api.callback.ShareCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.api.params.SMGParams;
import com.lanrenia.smsdk.http.PrefsHelper;

import java.util.Map;

/**
 * Base of the ad adapters. Several names do not say what the methods do; BaseAdAdapter and the
 * network adapters say it, and SMGameAPI maps its own names onto them. Lifecycle hooks do nothing
 * here; ad methods that a network does not override answer an error.
 */
public class SdkManager {
    private static final String TAG = "SdkManager";

    public void initSdk(Application application, SMGParams smgParams) {
        // Failed reports are kept in this preferences file until they are resent.
        PrefsHelper.prefsName = "SMGameAPI";
    }

    public void init2(Activity activity) {
    }

    public void closeAd(Activity activity) {
    }

    public void pause(Activity activity) {
    }

    public void preload(Activity activity) {
    }

    public void resume(Activity activity) {
    }

    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public String getSdkToken(Context context) {
        return "";
    }

    public void launch(Activity activity, String url) {
    }

    public boolean isAdReady(Activity activity, String packageName) {
        return false;
    }

    public void reportEvent(Activity activity, String appId, String userName, String path, int miniProgramType) {
    }

    public int getSdkVersion() {
        return 0;
    }

    public int getAdCount() {
        return 0;
    }

    public int getBuildCount() {
        return 0;
    }

    public int getRetryCount() {
        return 0;
    }

    public boolean isSupported(Activity activity, String text) {
        return false;
    }

    public String getServerUrl() {
        return "";
    }

    public String getSessionId() {
        return "";
    }

    public String getUserName(Context context) {
        return "";
    }

    public void setUserId(Context context, String str) {
    }

    public void setAppKey(Context context, String str) {
    }

    public void logout(Context context, String str) {
    }

    public String getSignature(String str) {
        return "";
    }

    public void login2(Context context, LoginCallback loginCallback) {
    }

    public void share(Activity activity, String url, String title, String description, String thumb, ShareCallback shareCallback) {
    }

    public void configure(Context context, String enable_push, SMGParams smgParams) {
    }

    public void bindAccount(Context context, String accountCode, String account) {
    }

    public void trackEvent(Context context, String eventKey, Map<String, Object> eventValue) {
    }

    public void setCustomData(Context context, String eventKey) {
    }

    public void setRegion(String region) {
    }

    public void setDebugMode(String accountId, boolean isNew) {
    }

    public void recordUsage(String orderId, String platformOrderId, String description, int priceCents, String priceYuan, String channelNo, boolean isVaildUser, int chargeCount) {
    }

    public void setLogLevel(String description, int level) {
    }

    public void showAdAtPosition(Activity activity, CommonAdParams commonAdParams, String position) {
    }

    public void verifyCaptcha(Context context, int gameId, CaptchaMatchCallback captchaMatchCallback) {
    }

    public void showBanner(Activity activity, int gameId, ViewGroup viewContainer) {
    }

    public void clearCache(Context context, String url) {
    }

    /**
     * Update check; only a network adapter knows its update tag.
     */
    public void requestCaptcha(Context context, int brightnessSwitch, String channelCode, String openId, int memberCount, String version) {
        Log.e(TAG, "requestCaptcha: no update check in this adapter");
    }

    public void loadAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "banner", "", "暂无该类型的广告");
    }

    public void showRewardAd2(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "Interstitial", "", "暂无该类型的广告");
    }

    public void showSplashAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "rewardAd", "", "暂无该类型的广告");
    }

    public void showInterstitial(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "fullVideo", "", "暂无该类型的广告");
    }

    public void preloadAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "flowAd", "", "暂无该类型的广告");
    }
}
