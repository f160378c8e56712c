/*
 * Calls Advert's static methods the way the game's JavaScript does and checks their effects on the
 * running game activity. Effects are read from return codes, from log lines matched through
 * TestSupport.logged and count, from shared preferences and system-service shadows, and from the
 * view tree under root. Ads and the launch background live as children of root. Work that Advert
 * posts to the main thread is only visible after idle(), so lastOnScreen idles before reading the
 * newest child. Checks that cross to the game's GL thread poll with waitFor instead of asserting
 * at once.
 */
package org.cocos2dx.javascript;

import static com.lanrenia.smsdk.TestSupport.count;
import static com.lanrenia.smsdk.TestSupport.idle;
import static com.lanrenia.smsdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.lanrenia.smsdk.TestSupport;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's calls through Advert, as the game's JavaScript makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    private AppActivity activity;
    /**
     * The first child of the activity's content view. Right after start it holds exactly one
     * child, the launch background that closeBg removes.
     */
    private FrameLayout root;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startGame();
        root = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Idles the main looper first so views posted there are attached, then returns the child added
     * last, the newest ad container.
     */
    private ViewGroup lastOnScreen() {
        idle();
        return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
    }

    private String nextStartedPackage() {
        // Reads starts from the application's shadow, so launches from any context of the app are
        // seen. Each call consumes one start, and it fails with a NullPointerException if nothing
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void rewardIsToldToTheGameOnTheGlThread() throws Exception {
        // 1119 is the synchronous return. The reward itself reaches the game later on the GL
        // thread as a RewardSuccess emit carrying the same 3, so the test waits for that bridge
        // log line.
        assertEquals(1119, Advert.showRewardAd(3));
        TestSupport.waitFor(() -> logged("Cocos2dxJavascriptJavaBridge", "on GLThread: cc.game.emit('RewardSuccess',3);"));
    }

    @Test
    public void deviceIdIsStoredAndStable() {
        // The argument is ignored by the assertions. The id has 32 characters, the same value
        // comes back on a second call, and it is stored under device_id in the smsdk_device
        // preferences.
        String id = Advert.getDeviceId("");
        assertEquals(32, id.length());
        assertEquals(id, Advert.getDeviceId(""));
        assertEquals(id, activity.getSharedPreferences("smsdk_device", 0).getString("device_id", null));
    }

    @Test
    public void eventsReachUmengAndMalformedJsonIsOnlyLogged() throws Exception {
        // Umeng logging is switched on so the UMLog lines can be counted.
        UMConfigure.setLogEnabled(true);
        assertEquals(999, Advert.event("level_up"));
        assertEquals(999, Advert.attributes("pay", "{\"money\":6}"));
        Advert.attributes("pay", "not json");
        // Waits for at least two UMLog lines, one per valid event, then requires exactly two. The
        // malformed-JSON call must add no third send and may only log onCustomEventStatisticsJson
        // under UmengAPI.
        TestSupport.waitFor(() -> count("UMLog", "当前发送策略") >= 2);
        assertEquals(2, count("UMLog", "当前发送策略"));
        assertTrue(logged("UmengAPI", "onCustomEventStatisticsJson"));
    }

    @Test
    public void clipboardTakesTextButNotEmptyText() {
        // Advert reports true for real text. Empty text is checked through SMGameAPI directly,
        // which returns false.
        assertTrue(Advert.setClipboardData("invite-123"));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(SMGameAPI.getInstance().setClipboardData(activity, ""));
    }

    @Test
    public void channelComesFromTheManifestElseDefault() {
        // With no meta-data the channel is "default". After UMENG_CHANNEL is written into the
        // shadowed package info, the next call returns "store-a", so the channel is read again on
        // each call.
        assertEquals("default", Advert.getChannel(""));
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", "store-a");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("store-a", Advert.getChannel(""));
    }

    @Test
    public void closeBgRemovesTheLaunchBackground() {
        assertEquals(1, root.getChildCount());
        // The removal is posted, so the test idles before counting the children of root.
        Advert.closeBg("1");
        idle();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void flowAdsGoIntoTheirContainerAtTheGivenSizeAndOut() {
        // With arguments 1, 1f, 300, 250, 40, 0f, the 40 becomes the container's bottom margin and
        // the 250 becomes the height of the ad view inside it.
        Advert.csjAd(1, 1f, 300, 250, 40, 0f);
        ViewGroup container = lastOnScreen();
        assertEquals(40, ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin);
        assertEquals(250, container.getChildAt(0).getLayoutParams().height);
        // Closing flow ad 1 detaches its container from root. showInformationFlow(400) then adds a
        // new container whose ad view is 400 px high.
        Advert.closeFlowAd(1);
        idle();
        assertNull(container.getParent());
        Advert.showInformationFlow(400);
        assertEquals(400, lastOnScreen().getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void floatingAdAtItsPlaceAndClosed() {
        // With arguments 7, 10, 20, 100, 80, the last four become the container's leftMargin,
        // topMargin, width and height. Its first child is a group holding one ad view, and
        // closeAd(0) detaches the container.
        Advert.showDobberAd(7, 10, 20, 100, 80);
        ViewGroup container = lastOnScreen();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals("10 20 100 80", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        Advert.closeAd(0);
        idle();
        assertNull(container.getParent());
    }

    @Test
    public void saveAppsInfoKeepsTheLatest() {
        // Each save overwrites the "AppsInfo" key in SPUtils' default store, so only "[2]"
        // remains.
        Advert.saveAppsInfo("[1]");
        Advert.saveAppsInfo("[2]");
        assertEquals("[2]", SPUtils.getInstance().getString("AppsInfo"));
    }

    @Test
    public void deviceSizeInPx() {
        // The width must equal the display metrics exactly. The height is only required to be
        // positive.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Advert.getDeviceWidth(0));
        assertTrue(Advert.getDeviceHeight(0) > 0);
    }

    @Test
    public void installedAppsAreLaunchedOthersDownloaded() throws Exception {
        // Without the WeChat package nothing is launched. After TestSupport.install adds it, the
        // same call launches that package.
        Advert.openWechat(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestSupport.install("com.tencent.mm");
        Advert.openWechat(0);
        assertEquals("com.tencent.mm", nextStartedPackage());

        // downloadApk queues a download only while the package is missing. Once the package is
        // installed, the request count stays at 1 and the app is launched instead.
        Advert.downloadApk("http://127.0.0.1:1/a.apk", "a.apk", "Game A", "com.example.a");
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        TestSupport.install("com.example.a");
        Advert.downloadApk("http://127.0.0.1:1/a.apk", "a.apk", "Game A", "com.example.a");
        assertEquals(1, downloads.getRequestCount());
        assertEquals("com.example.a", nextStartedPackage());

        // isAppsExists answers a JSON object mapping each listed package to whether it is
        // installed.
        JSONObject exists = new JSONObject(Advert.isAppsExists("{\"list\":[\"com.example.a\",\"com.example.b\"]}"));
        assertTrue(exists.getBoolean("com.example.a"));
        assertFalse(exists.getBoolean("com.example.b"));
    }

    @Test
    public void wechatLoginBindsOnlyWithWechatInstalled() throws Exception {
        // Without WeChat the login only logs an error. With WeChat installed, a BindSuccess emit
        // carrying a JSON string reaches the game on the GL thread.
        Advert.wechatLogin("");
        assertTrue(logged("Advert", "loginError: WeChat is not installed"));
        TestSupport.install("com.tencent.mm");
        Advert.wechatLogin("");
        TestSupport.waitFor(() -> logged("Cocos2dxJavascriptJavaBridge", "on GLThread: cc.game.emit('BindSuccess','{"));
    }

    @Test
    public void debugLogShowsAToast() {
        // The toast is posted to the main thread, so the test idles before reading it.
        Advert.debugLog("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
