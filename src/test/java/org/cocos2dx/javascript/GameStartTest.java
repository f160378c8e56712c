package org.cocos2dx.javascript;

import static com.lanrenia.smsdk.TestSupport.count;
import static com.lanrenia.smsdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.smsdk.TestSupport;
import com.lanrenia.smsdk.api.params.SMGParams;
import com.lanrenia.smsdk.device.DeviceInfoUtils;
import com.lanrenia.smsdk.standin.SdkServerStandIn;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void appStartInitialisesTheSdk() {
        SMGParams params = (SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        assertEquals("YOUR_CPS_TG_KEY", params.commonAppInitParams.cps_tg_key);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertTrue(logged("ToponCNAPI", "onApplication: appId=YOUR_TOPON_APP_ID"));
        assertTrue(logged("AndroidOAIDAPI", "OAID"));
    }

    @Test
    public void gameScreenStartReportsAndPreloads() throws Exception {
        SdkServerStandIn server = TestSupport.server();
        AppActivity activity = TestSupport.startGame();
        TestSupport.waitFor(() -> server.received("/Device/install").size() == 1
                && server.received("/Device/login_log").size() == 1 && server.received("/apk/notifyToken").size() == 1);
        // Install and login reports both carry gid 49 and the stable device id, and their sign
        // must equal the one TestSupport.sign computes over the same fields.
        for (String path : new String[]{"/Device/install", "/Device/login_log"}) {
            Map<String, String> fields = server.received(path).get(0).fields;
            assertEquals("49", fields.get("gid"));
            assertEquals(DeviceInfoUtils.getStableDeviceId(activity), fields.get("device"));
            assertEquals(TestSupport.sign(fields), fields.get("sign"));
        }
        // push registration hands its token to the push-token report
        Map<String, String> token = server.received("/apk/notifyToken").get(0).fields;
        assertEquals("49", token.get("gid"));
        // The delta of 10 lets the push token be 32 to 52 characters long.
        assertEquals(42, token.get("device_token").length(), 10);
        // Five "loaded: " lines from TopOn, one per preloaded ad.
        assertEquals(5, count("ToponCNAPI", "loaded: "));
        // With no Kuaishou app id and no manifest channel, promotion reporting starts with null
        // and "default".
        assertTrue(logged("PromotionReportAPI", "init: KSAppId=null KSChannel=default"));
        assertTrue(logged("PushAgent", "onAppStart"));
    }

    @Test
    public void lifecycleReachesUmengPromotionAndTopOn() throws Exception {
        ActivityController<AppActivity> controller = TestSupport.game();
        assertTrue(logged("ToponCNAPI", "onResume") && logged("PromotionReportAPI", "onActivityResume: AppActivity"));
        controller.pause();
        assertTrue(logged("ToponCNAPI", "onPause") && logged("PromotionReportAPI", "onActivityPause: AppActivity"));
        // The request code 7 and result code 0 are passed on to UMShareAPI unchanged.
        controller.get().onActivityResult(7, 0, null);
        assertTrue(logged("UMShareAPI", "onActivityResult: 7 0"));
        controller.stop().destroy();
        assertTrue(logged("ToponCNAPI", "onDestroy"));
    }

    @Test
    public void splashAgainOnlyAfterMoreThanFiveSecondsAway() throws Exception {
        ActivityController<AppActivity> controller = TestSupport.game();
        assertEquals(1, count("AppActivity", "ad onAdShow: topon Interstitial"));
        // A background trip straight back keeps the splash count at 1, because almost no time
        // passes between stop and restart.
        controller.pause().stop().restart().resume();
        assertEquals(1, count("AppActivity", "ad onAdShow: topon Interstitial"));
        controller.pause().stop();
        // the app went to the background six seconds ago
        ReflectionHelpers.setField(GameApplication.getInstance(), "backgroundTime", System.currentTimeMillis() - 6000);
        controller.restart().resume();
        assertEquals(2, count("AppActivity", "ad onAdShow: topon Interstitial"));
    }
}
