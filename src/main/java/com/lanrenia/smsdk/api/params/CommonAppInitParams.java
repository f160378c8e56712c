/*
 * Holds the keys, ids and log switches for each service the SDK sets up at launch, grouped by
 * service. It has no logic and reaches the adapter inside SMGParams.
 */
package com.lanrenia.smsdk.api.params;

/**
 * Everything the SDK needs at application start; fill it in before SMGameAPI.onApplicationCreate.
 */
public class CommonAppInitParams {
    // 推广上报（快手、头条）
    public String KSAppId;
    public String KSAppName;
    public boolean KSShowLog;
    public String TTAppId;
    public boolean TTShowLog;

    // 友盟、微信
    public String umengAppKey;
    public String umengPushSecret;
    public boolean isUmShowLog;
    public String wechatAppId;
    public String wechatAppSecret;

    // CPS 上报
    public String cps_gid;
    public String cps_ad_type;
    public String cps_tg_key;
    /**
     * The only field with a preset value; every other field stays null, false or 0 until the
     * caller sets it.
     */
    public String cps_default_channel = "default";

    // TopOn
    public String toponAppId;
    public String toponAppKey;
    public boolean toponIsDebug;
    public String toponBannerPlacementId;
    public String toponInterstitialPlacementId;
    public String topon_interstitialVideoAdCodeId;
    public String toponRewardPlacementId;
    public String toponFlowPlacementId;
    public int toponFlowPlacementExpectWpx;
    public int toponFlowPlacementExpectHpx;
}
