/*
 * Default for every adapter operation, meant for ad-network subclasses to override. Lifecycle
 * hooks, device, WeChat, report and dialog calls do nothing or return an empty value: "", 0 or
 * false. Ad show calls answer callback.onError at once, and checkUpdate only logs. Its one lasting
 * effect is initSdk setting PrefsHelper.prefsName, so a subclass that overrides initSdk loses that
 * setting unless it calls super.
 */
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
 * Base of the ad adapters. Lifecycle hooks do nothing here; ad methods that a network does not
 * override answer an error.
 */
public class SdkManager {
    private static final String TAG = "SdkManager";

    /**
     * smgParams is not read here; only the preferences name is set.
     */
    public void initSdk(Application application, SMGParams smgParams) {
        // Failed reports are kept in this preferences file until they are resent.
        PrefsHelper.prefsName = "SMGameAPI";
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Separate from onResume; SMGameAPI calls only onResume, never this method.
     */
    public void resume(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Default getters return empty values, "" for strings, 0 for sizes and false for booleans, so
     * callers should treat those as "no value".
     */
    public String getDeviceId(Context context) {
        return "";
    }

    public void launch(Activity activity, String url) {
    }

    public boolean openAppIfExist(Activity activity, String packageName) {
        return false;
    }

    public void launchMiniProgram(Activity activity, String appId, String userName, String path, int miniProgramType) {
    }

    public int getDeviceWidthPx() {
        return 0;
    }

    public int getDeviceHeightPx() {
        return 0;
    }

    public int getDeviceWidthDp() {
        return 0;
    }

    public int getDeviceHeightDp() {
        return 0;
    }

    public boolean setClipboardData(Activity activity, String text) {
        return false;
    }

    public String getLanguage() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getChannel(Context context) {
        return "";
    }

    public void cpsAdDownloadClick(Context context, String adPosition) {
    }

    public void cpsAdClick(Context context, String adPosition) {
    }

    public void cpsAdClickSuccess(Context context, String adPosition) {
    }

    /**
     * Returns an empty string rather than a JSON object when a subclass does not override it.
     */
    public String isExistsApps(String json) {
        return "";
    }

    public void wechatLogin(Context context, LoginCallback loginCallback) {
    }

    public void share(Activity activity, String url, String title, String description, String thumb, ShareCallback shareCallback) {
    }

    /**
     * SMGameAPI does not call this; it exists for subclasses to use with a push device token.
     */
    public void reportPushToken(Context context, String deviceToken, SMGParams smgParams) {
    }

    public void umengCustomEventJson(Context context, String eventKey, String json) {
    }

    public void trackEvent(Context context, String eventKey, Map<String, Object> eventValue) {
    }

    public void umengEvent(Context context, String eventKey) {
    }

    public void promotionLogin(String userId) {
    }

    public void promotionRegister(String accountId, boolean isNew) {
    }

    public void promotionPay(String orderId, String platformOrderId, String description, int priceCents, String priceYuan, String channelNo, boolean isValidUser, int chargeCount) {
    }

    public void promotionUpgrade(String description, int level) {
    }

    /**
     * By default no exit dialog is shown and the app list JSON is ignored.
     */
    public void exit(Activity activity, CommonAdParams commonAdParams, String appListJson) {
    }

    public void verifyCaptcha(Context context, int captchaDrawableRes, CaptchaMatchCallback captchaMatchCallback) {
    }

    public void showFoxWall(Activity activity, int slotId, ViewGroup viewContainer) {
    }

    public void openWebView(Context context, String url) {
    }

    /**
     * Update check; only a network adapter knows its update tag.
     */
    public void checkUpdate(Context context, int versionCode, String versionName, String packageName, int smallIcon, String channel) {
        // Logged at error level so that a missing override shows up in the log.
        Log.e(TAG, "checkUpdate: no update check in this adapter");
    }

    public void showBannerAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // Answers at once, on the caller's thread, with empty sdkName and errorCode, the ad kind
        // as adType and a fixed no-ad message; showBannerAd, for example, gives onError("",
        // "banner", "", ...). The adType strings differ in case ("banner" versus "Interstitial"),
        // so compare them exactly as written.
        callback.onError("", "banner", "", "暂无该类型的广告");
    }

    public void showInterstitialAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "Interstitial", "", "暂无该类型的广告");
    }

    public void showRewardVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "rewardAd", "", "暂无该类型的广告");
    }

    public void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "fullVideo", "", "暂无该类型的广告");
    }

    public void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback) {
        callback.onError("", "flowAd", "", "暂无该类型的广告");
    }
}
