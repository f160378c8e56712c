/*
 * Shared helpers for the Robolectric tests. server() replaces the one static SdkServerStandIn and
 * points ApiUrls at it; game() builds AppActivity through create, start and resume, first creating
 * a server if no test did. Log checks read Robolectric's ShadowLog, and waits pump the main looper
 * between sleeps. install and sign rebuild what the SDK expects of an installed package and of a
 * signed report.
 */
package com.lanrenia.smsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.lanrenia.smsdk.api.callback.AdCallback;
import com.lanrenia.smsdk.device.SignUtils;
import com.lanrenia.smsdk.standin.SdkServerStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helpers: the SDK servers' stand-in, the game screen, waits and the app's log.
 */
public class TestSupport {
    /**
     * One server for the whole JVM; server() stops the previous one before creating another, so at
     * most one is running.
     */
    private static SdkServerStandIn server;

    /**
     * A fresh server stand-in with ApiUrls pointed at it; the update server holds version 2.0.0.
     */
    public static SdkServerStandIn server() throws Exception {
        if (server != null) {
            server.stop();
        }
        // The key string is the same one ReportsAndUpdateTest uses for its AES round trip; 2.0.0
        // is the version the update test compares against.
        server = new SdkServerStandIn("YOUR_AES_KEY_16B", "2.0.0");
        server.pointApiUrlsHere();
        return server;
    }

    /**
     * The game screen, created, started and resumed, reporting to the server stand-in.
     */
    public static ActivityController<AppActivity> game() throws Exception {
        // Tests that never call server() still get one, so a game is never started without a
        // server to report to.
        if (server == null) {
            server();
        }
        // setup() takes the activity through create, start and resume, so onCreate and onResume
        // have already reached the SDK.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    public static AppActivity startGame() throws Exception {
        return game().get();
    }

    public static void idle() {
        // Runs every task queued on the paused main looper, including AppActivity's runOnUiThread
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most 5 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep followed by idle, about 5 s; the condition is checked
        // before each round, so one that already holds returns at once.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    public static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by contains rather than equality, and each log entry counts at most once.
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    public static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }

    /**
     * The report's sign, made again from its other fields (oaid is added after signing).
     */
    public static String sign(Map<String, String> fields) {
        // Works on a copy, so the caller's map keeps its sign and oaid.
        Map<String, Object> signed = new HashMap<>(fields);
        signed.remove("sign");
        signed.remove("oaid");
        // A match with the posted sign shows the SDK signed exactly these fields with the CPS key.
        return SignUtils.sign(signed, "YOUR_CPS_TG_KEY");
    }

    /**
     * Installs a package with a launcher activity, e.g. WeChat.
     */
    public static void install(String packageName, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        // The launcher entry lets a MAIN/LAUNCHER intent for the package resolve; signatures may
        // be empty, as in wechatShareNeedsWechat.
        packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    /**
     * Records each ad event as "event adType".
     */
    public static class Events implements AdCallback {
        /**
         * Public and in call order, so tests compare the whole sequence as one string.
         */
        public final List<String> list = new ArrayList<>();

        @Override
        public void onError(String sdkName, String adType, String errorCode, String errorMsg) {
            list.add("error " + adType);
        }

        @Override
        public void onAdLoadSuccess(String sdkName, String adType) {
            list.add("load " + adType);
        }

        @Override
        public void onAdShow(String sdkName, String adType) {
            list.add("show " + adType);
        }

        @Override
        public void onAdShowFailed(String sdkName, String adType) {
            list.add("showFailed " + adType);
        }

        @Override
        public void onAdClose(String sdkName, String adType) {
            list.add("close " + adType);
        }

        @Override
        public void onAdClicked(String sdkName, String adType) {
            list.add("click " + adType);
        }

        @Override
        public void onAdCompleted(String sdkName, String adType) {
            list.add("completed " + adType);
        }

        @Override
        public void onAdSkippedVideo(String sdkName, String adType) {
            list.add("skipped " + adType);
        }
    }
}
