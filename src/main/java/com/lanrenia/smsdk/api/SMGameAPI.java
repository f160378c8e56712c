/*
 * Entry point for games. One lazily created instance owns a single TopOnAdapter and passes each
 * call to it unchanged, in groups: lifecycle, ads, device info, WeChat, Umeng events, CPS and
 * promotion reports, and dialogs and updates. It keeps no state beyond that adapter, so any
 * required order of calls is the adapter's own. Most methods have the same name on the adapter;
 * openUrl, wechatShare, umengCustomEventMap and captcha go to launch, share, trackEvent and
 * verifyCaptcha.
 */
package com.lanrenia.smsdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanrenia.smsdk.api.callback.AdCallback;
import com.lanrenia.smsdk.api.callback.CaptchaMatchCallback;
import com.lanrenia.smsdk.api.callback.LoginCallback;
import com.lanrenia.smsdk.api.callback.ShareCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.api.params.SMGParams;
import com.lanrenia.smsdk.topon.TopOnAdapter;

import java.util.Map;

/**
 * The SDK's facade: each call goes to the ad adapter.
 */
public class SMGameAPI {
    /**
     * volatile ensures that a thread which sees a non-null instance also sees a fully built
     * object; the double-checked lock in getInstance depends on this.
     */
    private static volatile SMGameAPI instance;
    /**
     * Created with the singleton and never replaced, so every call reaches the same adapter and
     * whatever state it keeps.
     */
    private final TopOnAdapter adapter = new TopOnAdapter();

    private SMGameAPI() {
    }

    /**
     * Double-checked locking. The first, unlocked check lets later calls skip the lock. The second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static SMGameAPI getInstance() {
        if (instance == null) {
            synchronized (SMGameAPI.class) {
                if (instance == null) {
                    instance = new SMGameAPI();
                }
            }
        }
        return instance;
    }

    // ============ 生命周期 ============
    public void onApplicationCreate(Application application, SMGParams params) {
        // The only call that hands SMGParams to the adapter; no later method passes configuration
        // of its own.
        adapter.initSdk(application, params);
    }

    public void onActivityCreate(Activity activity) {
        adapter.onActivityCreate(activity);
    }

    public void onResume(Activity activity) {
        adapter.onResume(activity);
    }

    public void onPause(Activity activity) {
        adapter.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        adapter.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the result on with every argument unchanged, so the adapter can handle results of
        // activities it started.
        adapter.onActivityResult(activity, requestCode, resultCode, data);
    }

    // ============ 广告 ============
    public void showBannerAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // The ad show methods return nothing; load, display, click, close and failure events
        // arrive on callback, each tagged with the network and the ad kind.
        adapter.showBannerAd(activity, params, callback);
    }

    public void showInterstitialAd(Activity activity, CommonAdParams params, AdCallback callback) {
        adapter.showInterstitialAd(activity, params, callback);
    }

    public void showRewardVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        adapter.showRewardVideoAd(activity, params, callback);
    }

    public void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        adapter.showFullScreenVideoAd(activity, params, callback);
    }

    public void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback) {
        adapter.showInformationFlowAd(activity, params, callback);
    }

    public void showFoxWall(Activity activity, int slotId, ViewGroup container) {
        // slotId and container are passed on as given.
        adapter.showFoxWall(activity, slotId, container);
    }

    // ============ 设备 ============
    public String getDeviceId(Context context) {
        // The returned id is whatever the adapter produces; nothing is cached here.
        return adapter.getDeviceId(context);
    }

    public String getChannel(Context context) {
        return adapter.getChannel(context);
    }

    public boolean setClipboardData(Activity activity, String text) {
        // The boolean is the adapter's answer about whether the text was set.
        return adapter.setClipboardData(activity, text);
    }

    public int getDeviceWidthPx() {
        return adapter.getDeviceWidthPx();
    }

    public int getDeviceHeightPx() {
        return adapter.getDeviceHeightPx();
    }

    public int getDeviceWidthDp() {
        return adapter.getDeviceWidthDp();
    }

    public int getDeviceHeightDp() {
        return adapter.getDeviceHeightDp();
    }

    public String getLanguage() {
        return adapter.getLanguage();
    }

    public String getCountry() {
        return adapter.getCountry();
    }

    public boolean openAppIfExist(Activity activity, String packageName) {
        // true or false as the adapter reports it for this package.
        return adapter.openAppIfExist(activity, packageName);
    }

    /**
     * json: {"list":["package", ...]}; answers {"package":true|false, ...}.
     */
    public String isExistsApps(String json) {
        // The answer is also a JSON string built by the adapter; this method parses nothing.
        return adapter.isExistsApps(json);
    }

    public void openUrl(Activity activity, String url) {
        // Named openUrl here but sent to the adapter's launch method.
        adapter.launch(activity, url);
    }

    public void openWebView(Context context, String url) {
        // Takes a Context instead of an Activity, unlike openUrl.
        adapter.openWebView(context, url);
    }

    // ============ 微信 ============
    public void wechatLogin(Context context, LoginCallback callback) {
        // The result arrives on callback: LoginSuccess with a map of values, loginError with a
        // message, or loginCancel.
        adapter.wechatLogin(context, callback);
    }

    public void wechatShare(Activity activity, String url, String title, String description, String thumb, ShareCallback callback) {
        // Sent to the adapter's share method with the arguments in the same order; the result
        // arrives on callback.
        adapter.share(activity, url, title, description, thumb, callback);
    }

    public void launchMiniProgram(Activity activity, String appId, String userName, String path, int miniProgramType) {
        // miniProgramType is passed as a plain int, unchecked.
        adapter.launchMiniProgram(activity, appId, userName, path, miniProgramType);
    }

    // ============ 友盟统计 ============
    public void umengEvent(Context context, String eventId) {
        // An event with no attributes; the two calls below attach attributes, as a JSON string or
        // as a map.
        adapter.umengEvent(context, eventId);
    }

    public void umengCustomEventJson(Context context, String eventId, String json) {
        adapter.umengCustomEventJson(context, eventId, json);
    }

    public void umengCustomEventMap(Context context, String eventId, Map<String, Object> map) {
        // Sent to trackEvent, not to a Umeng-named method, with the map unchanged.
        adapter.trackEvent(context, eventId, map);
    }

    // ============ CPS 上报 ============
    public void cpsAdClick(Context context, String adPosition) {
        // Each CPS call passes only the context and the ad position string.
        adapter.cpsAdClick(context, adPosition);
    }

    public void cpsAdDownloadClick(Context context, String adPosition) {
        adapter.cpsAdDownloadClick(context, adPosition);
    }

    public void cpsAdClickSuccess(Context context, String adPosition) {
        adapter.cpsAdClickSuccess(context, adPosition);
    }

    // ============ 推广上报 ============
    public void promotionLogin(String userId) {
        adapter.promotionLogin(userId);
    }

    public void promotionRegister(String accountId, boolean isNew) {
        adapter.promotionRegister(accountId, isNew);
    }

    public void promotionPay(String orderId, String platformOrderId, String description, int priceCents, String priceYuan, String channelNo, boolean isValidUser, int chargeCount) {
        // The price is passed in both forms the caller gives, cents and yuan; neither is derived
        // from the other here.
        adapter.promotionPay(orderId, platformOrderId, description, priceCents, priceYuan, channelNo, isValidUser, chargeCount);
    }

    public void promotionUpgrade(String description, int level) {
        adapter.promotionUpgrade(description, level);
    }

    // ============ 弹窗、更新 ============
    /**
     * appListJson: the apps to promote, [{"appName","packageName","icon","downloadUrl"}, ...].
     */
    public void exit(Activity activity, CommonAdParams params, String appListJson) {
        // The app list JSON is passed on unparsed.
        adapter.exit(activity, params, appListJson);
    }

    public void captcha(Context context, int drawableRes, CaptchaMatchCallback callback) {
        // Sent to verifyCaptcha; drawableRes and the match result callback are passed unchanged.
        adapter.verifyCaptcha(context, drawableRes, callback);
    }

    public void checkUpdate(Context context, int versionCode, String versionName, String packageName, int smallIcon, String channel) {
        // All version and notification values are passed through as given.
        adapter.checkUpdate(context, versionCode, versionName, packageName, smallIcon, channel);
    }
}
