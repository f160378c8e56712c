package com.lanrenia.smsdk.api;

import static com.lanrenia.smsdk.TestSupport.count;
import static com.lanrenia.smsdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.lanrenia.smsdk.TestSupport;
import com.lanrenia.smsdk.api.callback.ShareCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK facade's calls, each through TopOnAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class SMGameAPITest {
    private final SMGameAPI api = SMGameAPI.getInstance();
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startGame();
    }

    @Test
    public void openUrlViewsItAndEmptyInputsAreRefused() {
        api.openUrl(activity, "");
        assertFalse(api.openAppIfExist(activity, ""));
        assertFalse(api.openAppIfExist(activity, "com.example.missing"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        api.openUrl(activity, "http://127.0.0.1:1/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:1/news", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void miniProgramNeedsAllItsFieldsAndWechat() {
        api.launchMiniProgram(activity, "", "gh_1", "pages/index?id=1", 0);
        api.launchMiniProgram(activity, "wx1", "", "pages/index?id=1", 0);
        api.launchMiniProgram(activity, "wx1", "gh_1", "", 0);
        assertFalse(logged("SDK", "WeChat is not installed"));
        api.launchMiniProgram(activity, "wx1", "gh_1", "pages/index?id=1", 0);
        assertTrue(logged("SDK", "WeChat is not installed"));
    }

    @Test
    @Config(qualifiers = "fr-rCA-xhdpi")
    public void screenSizeLanguageAndCountry() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, api.getDeviceWidthPx());
        assertEquals(metrics.widthPixels / 2, api.getDeviceWidthDp());
        assertEquals(api.getDeviceHeightPx() / 2, api.getDeviceHeightDp());
        assertEquals("fr CA", api.getLanguage() + " " + api.getCountry());
    }

    @Test
    public void wechatShareNeedsWechat() {
        List<String> results = new ArrayList<>();
        ShareCallback callback = new ShareCallback() {
            @Override
            public void shareSuccess() {
                results.add("success");
            }

            @Override
            public void shareError() {
                results.add("error");
            }

            @Override
            public void shareCancel() {
                results.add("cancel");
            }
        };
        api.wechatShare(activity, "http://127.0.0.1:1/p", "Title", "Text", "", callback);
        TestSupport.install("com.tencent.mm");
        api.wechatShare(activity, "http://127.0.0.1:1/p", "Title", "Text", "", callback);
        assertEquals("[error, success]", results.toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:1/p"));
    }

    @Test
    public void mapEventReachesUmeng() throws Exception {
        UMConfigure.setLogEnabled(true);
        api.umengCustomEventMap(activity, "pay", Collections.singletonMap("money", 6));
        TestSupport.waitFor(() -> count("UMLog", "当前发送策略") == 1);
    }

    @Test
    public void promotionReportsCarryTheirValues() {
        api.promotionLogin("u1");
        api.promotionRegister("u1", true);
        api.promotionPay("o1", "p1", "gems", 600, "6.00", "c1", true, 2);
        api.promotionUpgrade("level", 3);
        assertTrue(logged("PromotionReportAPI", "login: u1"));
        assertTrue(logged("PromotionReportAPI", "register: u1 new=true"));
        assertTrue(logged("PromotionReportAPI", "pay: o1 p1 gems 600 6.00 c1 true 2"));
        assertTrue(logged("PromotionReportAPI", "upgrade: level level=3"));
    }

    @Test
    public void eachAdKindShowsThroughTheNetwork() {
        CommonAdParams params = new CommonAdParams();
        params.topon_bannerCodeId = "YOUR_TOPON_BANNER_PLACEMENT_ID";
        params.bannerContainer = new FrameLayout(activity);
        params.bannerWidthPx = 320;
        params.bannerHeightPx = 50;
        params.topon_interstitialAdCodeId = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";
        params.topon_interstitialVideoAdCodeId = "YOUR_TOPON_INTERSTITIAL_VIDEO_AD_CODE_ID";
        params.topon_rewardAdCodeId = "YOUR_TOPON_REWARD_PLACEMENT_ID";
        params.topon_flowAdCodeId = "YOUR_TOPON_FLOW_PLACEMENT_ID";
        params.flowAdContainer = new FrameLayout(activity);
        params.flowAdWPx = 300;
        params.flowAdHPx = 200;
        TestSupport.Events events = new TestSupport.Events();
        api.showBannerAd(activity, params, events);
        api.showInterstitialAd(activity, params, events);
        params.isInterstitialVideo = true;
        api.showInterstitialAd(activity, params, events);
        api.showRewardVideoAd(activity, params, events);
        api.showFullScreenVideoAd(activity, params, events);
        api.showInformationFlowAd(activity, params, events);
        assertEquals("[load banner, show banner, load Interstitial, show Interstitial, close Interstitial,"
                + " load Interstitial, show Interstitial, close Interstitial, load rewardAd, show rewardAd,"
                + " completed rewardAd, close rewardAd, error fullVideo, load flowAd, show flowAd]", events.list.toString());
        assertEquals(50, params.bannerContainer.getChildAt(0).getLayoutParams().height);
        assertEquals(200, params.flowAdContainer.getChildAt(0).getLayoutParams().height);

        // destroy releases the loaded ads: a show before the next load fails
        api.onDestroy(activity);
        events.list.clear();
        api.showRewardVideoAd(activity, params, events);
        assertEquals("[error rewardAd]", events.list.toString());
    }
}
