/*
 * Per-call ad settings, passed with every SMGameAPI show call. They hold placement ids grouped by
 * ad kind, plus the containers and pixel sizes for banner and flow ads.
 */
package com.lanrenia.smsdk.api.params;

import android.view.ViewGroup;

public class CommonAdParams {
    public String topon_bannerCodeId;
    public ViewGroup bannerContainer;
    public int bannerWidthPx;
    public int bannerHeightPx;

    public boolean isInterstitialVideo;
    public String topon_interstitialAdCodeId;
    public String topon_interstitialVideoAdCodeId;

    public String topon_rewardAdCodeId;

    public String topon_flowAdCodeId;
    public ViewGroup flowAdContainer;
    public int flowAdWPx;
    public int flowAdHPx;
}
