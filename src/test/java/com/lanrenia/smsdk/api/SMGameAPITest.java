/*
 * Robolectric tests of SMGameAPI calls made on a freshly started AppActivity: opening urls and
 * apps, WeChat mini programs and sharing, screen metrics and locale, Umeng events, promotion
 * reports and each ad kind. WeChat counts as absent until a test installs its package. The mini
 * program test also registers WechatProvider under the WeChat SDK's provider authority, so the
 * launch requests land in a static list. Ad results are checked as the ordered event list that
 * TestSupport.Events records.
 */
package com.lanrenia.smsdk.api;

import static com.lanrenia.smsdk.TestSupport.count;
import static com.lanrenia.smsdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.lanrenia.smsdk.TestSupport;
import com.lanrenia.smsdk.api.callback.ShareCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.device.DeviceInfoUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK facade's calls, each through TopOnAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class SMGameAPITest {
    /**
     * The same singleton that AppActivity forwards its lifecycle to.
     */
    private final SMGameAPI api = SMGameAPI.getInstance();
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // No server() call here: TestSupport.game reuses any server an earlier test left, or
        // creates one.
        activity = TestSupport.startGame();
    }

    @Test
    public void openUrlViewsItAndEmptyInputsAreRefused() {
        // An empty url, an empty package and a package that is not installed start nothing, which
        // the null next activity below confirms for all three.
        api.openUrl(activity, "");
        assertFalse(api.openAppIfExist(activity, ""));
        assertFalse(api.openAppIfExist(activity, "com.example.missing"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A real url starts a VIEW intent carrying it as data; port 1 means nothing is fetched,
        // and only the intent is checked.
        api.openUrl(activity, "http://127.0.0.1:1/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:1/news", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void miniProgramNeedsAllItsFieldsAndWechat() {
        // Each of these three calls leaves one of app id, user name or path empty, and none gets
        // as far as the WeChat check, since the missing-WeChat log is still absent.
        api.launchMiniProgram(activity, "", "gh_1", "pages/index?id=1", 0);
        api.launchMiniProgram(activity, "wx1", "", "pages/index?id=1", 0);
        api.launchMiniProgram(activity, "wx1", "gh_1", "", 0);
        assertFalse(logged("SDK", "WeChat is not installed"));
        api.launchMiniProgram(activity, "wx1", "gh_1", "pages/index?id=1", 0);
        // With every field set, the missing app is reported in the SDK log instead.
        assertTrue(logged("SDK", "WeChat is not installed"));

        // The package carries WeChat's certificate, so the WeChat SDK's signature check passes.
        TestSupport.install("com.tencent.mm", new Signature(WECHAT_CERTIFICATE));
        // Registered after install, so only the two launches below reach the provider; its
        // onCreate clears the static list.
        Robolectric.setupContentProvider(WechatProvider.class, "com.tencent.mm.sdk.comm.provider");
        api.launchMiniProgram(activity, "wx1", "gh_1", "pages/index?id=1", 0);
        api.launchMiniProgram(activity, "wx1", "gh_1", "pages/index", 1);
        String device = DeviceInfoUtils.getStableDeviceId(activity);
        // The SDK adds device= with the stable device id, using & when the path already has a
        // query and ? when it does not; type 0 arrives as 0, while type 1 arrives as 2.
        assertEquals("[wx1 gh_1 pages/index?id=1&device=" + device + " 0, wx1 gh_1 pages/index?device=" + device + " 2]",
                WechatProvider.launched.toString());
    }

    /**
     * WeChat's certificate, as the WeChat SDK checks it before it sends a request.
     */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Records each mini program launch that the WeChat SDK asks of WeChat.
     */
    public static class WechatProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance; the test reads the list
         * through the class.
         */
        static final List<String> launched = new ArrayList<>();

        @Override
        public boolean onCreate() {
            launched.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection args joined by spaces and trimmed; for example, the first launch gives
            // "wx1 gh_1 pages/index?id=1&device=<id> 0".
            launched.add(String.join(" ", args).trim());
            // An empty cursor with no columns; the test only needs the query to be recorded.
            return new MatrixCursor(new String[0]);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @Config(qualifiers = "fr-rCA-xhdpi")
    public void screenSizeLanguageAndCountry() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, api.getDeviceWidthPx());
        // The expected value uses integer division, so an odd px count rounds down.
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
        // Before install the share fails at once; after install the same call succeeds, so the
        // list is exactly [error, success].
        api.wechatShare(activity, "http://127.0.0.1:1/p", "Title", "Text", "", callback);
        TestSupport.install("com.tencent.mm");
        api.wechatShare(activity, "http://127.0.0.1:1/p", "Title", "Text", "", callback);
        assertEquals("[error, success]", results.toString());
        // Only the second call started an activity: a text intent addressed to WeChat's package,
        // with the url inside EXTRA_TEXT.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:1/p"));
    }

    @Test
    public void mapEventReachesUmeng() throws Exception {
        // Umeng's log must be enabled for the line that the wait below looks for to appear under
        // UMLog.
        UMConfigure.setLogEnabled(true);
        api.umengCustomEventMap(activity, "pay", Collections.singletonMap("money", 6));
        // Waits because the line can appear later; == 1 also rejects a second send.
        TestSupport.waitFor(() -> count("UMLog", "当前发送策略") == 1);
    }

    @Test
    public void promotionReportsCarryTheirValues() {
        // Each promotion call is checked only through its log line; for example, promotionPay's
        // eight arguments appear in call order, with 600 and "6.00" side by side.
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
        // One params object carries every placement id, both containers and their sizes, so each
        // show call picks the fields for its own kind.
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
        // Switched before the second interstitial, so that one uses the video placement.
        params.isInterstitialVideo = true;
        api.showInterstitialAd(activity, params, events);
        api.showRewardVideoAd(activity, params, events);
        // In the expected list, full-screen video yields only an error event, unlike the other
        // kinds.
        api.showFullScreenVideoAd(activity, params, events);
        api.showInformationFlowAd(activity, params, events);
        // The events follow call order: banner and flow ads never close, both interstitials close,
        // and only the reward ad reports completed before close.
        assertEquals("[load banner, show banner, load Interstitial, show Interstitial, close Interstitial,"
                + " load Interstitial, show Interstitial, close Interstitial, load rewardAd, show rewardAd,"
                + " completed rewardAd, close rewardAd, error fullVideo, load flowAd, show flowAd]", events.list.toString());
        // The network's views take the requested heights: 50 for the banner and 200 for the flow
        // ad.
        assertEquals(50, params.bannerContainer.getChildAt(0).getLayoutParams().height);
        assertEquals(200, params.flowAdContainer.getChildAt(0).getLayoutParams().height);

        // destroy releases the loaded ads: a show before the next load fails
        api.onDestroy(activity);
        // Cleared, so the assertion sees only the events after destroy.
        events.list.clear();
        api.showRewardVideoAd(activity, params, events);
        assertEquals("[error rewardAd]", events.list.toString());
    }
}
