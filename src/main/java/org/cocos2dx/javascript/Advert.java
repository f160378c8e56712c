/*
 * Static entry points that forward game requests either to the current game activity or to the
 * SMGameAPI singleton, both reached through GameApplication.getInstance(). Calls that touch views
 * are posted with runOnUiThread, so they return before the work runs, and most methods hand back a
 * fixed marker number or string rather than any outcome. Device id, channel, screen size and
 * installed-app checks are the calls that return real data. WeChat login answers later, by
 * evaluating a cc.game.emit call on the GL thread once the SDK callback fires. Every method relies
 * on an activity having been registered with GameApplication.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.lanrenia.smsdk.api.callback.LoginCallback;
import com.zsrun.apkdownloader.ApkDownloaderAPI;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Advert {
    private static final String TAG = "Advert";

    /**
     * The video is loaded inside loadRewardVideoAd, and 1119 comes back whatever happens there, so
     * the caller learns nothing about the ad itself.
     */
    public static int showRewardAd(int typeId) {
        Log.i(TAG, "showRewardAd: " + typeId);
        GameApplication.getInstance().getGameActivity().loadRewardVideoAd(typeId);
        return 1119;
    }

    /**
     * The argument is only logged; the id comes from the SDK using the application context.
     */
    public static String getDeviceId(String data) {
        Log.i(TAG, "getDeviceId:" + data);
        String deviceId = SMGameAPI.getInstance().getDeviceId(GameApplication.getInstance());
        Log.i(TAG, "getDeviceId: " + deviceId);
        return deviceId;
    }

    public static int event(String eventId) {
        Log.i(TAG, "umengStatistics: event-->" + eventId);
        SMGameAPI.getInstance().umengEvent(GameApplication.getInstance().getGameActivity(), eventId);
        return 999;
    }

    /**
     * The JSON text is passed through unparsed, so a malformed string is only noticed, if at all,
     * inside the SDK.
     */
    public static int attributes(String eventId, String json) {
        Log.i(TAG, "umengStatistics: event-->" + eventId);
        Log.i(TAG, "umengStatistics: json-->" + json);
        SMGameAPI.getInstance().umengCustomEventJson(GameApplication.getInstance().getGameActivity(), eventId, json);
        return 999;
    }

    /**
     * Only logs its three arguments; nothing is shown and 888 is always returned.
     */
    public static int showBannad(int bannad, int type, float lv) {
        Log.i(TAG, "showBannad: " + bannad);
        Log.i(TAG, "showBannad: " + type);
        Log.i(TAG, "showBannad: " + lv);
        return 888;
    }

    public static boolean setClipboardData(String data) {
        Log.i(TAG, "setClipboardData: " + data);
        SMGameAPI.getInstance().setClipboardData(GameApplication.getInstance().getGameActivity(), data);
        return true;
    }

    /**
     * The argument is ignored and not even logged.
     */
    public static int showTableScreenAd(int tableScreenAd) {
        Log.i(TAG, "showTableScreenAd: ");
        return 999;
    }

    public static String getChannel(String data) {
        Log.i(TAG, "getChannel: " + data);
        String channel = SMGameAPI.getInstance().getChannel(GameApplication.getInstance().getGameActivity());
        Log.i(TAG, "getChannel: " + channel);
        return channel;
    }

    public static int closeBg(String type) {
        Log.i(TAG, "closeBg: " + type);
        GameApplication.getInstance().getGameActivity().closeBg();
        return 123;
    }

    /**
     * dialogW is only logged and never passed on. The runnable captures the other arguments, so
     * they must stay effectively final. The success string is built before the posted ad shows, so
     * it holds even if showing fails.
     */
    public static String csjAd(final int type, float rate, int dialogW, final int bannerH, final int marginBottom, final float blockTime) {
        Log.i(TAG, "csjAd type: " + type);
        Log.i(TAG, "csjAd rate: " + rate);
        Log.i(TAG, "csjAd dialogW: " + dialogW);
        Log.i(TAG, "csjAd bannerH: 传值： " + bannerH);
        Log.i(TAG, "csjAd bannerH: 当前屏幕高度（像素）" + SMGameAPI.getInstance().getDeviceHeightPx());
        Log.i(TAG, "csjAd marginBottom: " + marginBottom);

        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameApplication.getInstance().getGameActivity().showCsjAd(type, rate, bannerH, marginBottom,blockTime);
            }
        });
        return "csj ad successfully type:" + type;
    }

    /**
     * Unlike csjAd, this calls closeCsjAd on the calling thread instead of posting to the UI
     * thread.
     */
    public static String closeFlowAd(int type) {
        Log.i(TAG, "closeFlowAd: " + type);

        GameApplication.getInstance().getGameActivity().closeCsjAd(type);
        return "csj ad successfully type:" + type;
    }

    public static String saveAppsInfo(String info) {
        // Overwrites any earlier value stored under "AppsInfo" in SPUtils' default store.
        SPUtils.getInstance().put("AppsInfo", info);
        return "666";
    }

    /**
     * adType is ignored here and in getDeviceHeight. Width comes from the SDK while height comes
     * from the activity, so the two values may be measured differently.
     */
    public static int getDeviceWidth(int adType) {
        int width = SMGameAPI.getInstance().getDeviceWidthPx();
        Log.i(TAG, "getDeviceWidth: " + width);
        return width;
    }

    public static int getDeviceHeight(int adType) {
        int height = GameApplication.getInstance().getGameActivity().getAppHeight();
        Log.i(TAG, "getDeviceHeight: " + height);
        return height;
    }

    /**
     * The height is captured and handed to openFlow on the UI thread; "999" returns at once.
     */
    public static String showInformationFlow(int height) {
        Log.i(TAG, "showInformationFlow: " + height);
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameApplication.getInstance().getGameActivity().openFlow(height);
            }
        });
        return "999";
    }

    /**
     * data is ignored; the SDK opens that package only if it is installed.
     */
    public static int openWechat(int data) {
        SMGameAPI.getInstance().openAppIfExist(GameApplication.getInstance().getGameActivity(), "com.tencent.mm");
        return 1;
    }

    /**
     * An installed package is launched, otherwise the APK is downloaded. The return value is fixed
     * either way.
     */
    public static int downloadApk(String url, String file, String title, String packageName) {
        Log.i(TAG, "downloadApk: " + url);
        Log.i(TAG, "downloadApk: " + file);
        Log.i(TAG, "downloadApk: " + title);
        // packageName alone decides the branch; url, file and title are used only when
        // downloading.
        boolean appInstalled = AppUtils.isAppInstalled(packageName);
        if (appInstalled) {
            AppUtils.launchApp(packageName);
        } else {
            ApkDownloaderAPI.download(GameApplication.getInstance().getGameActivity(), url, file, title);
        }
        return 10086;
    }

    public static String isAppsExists(String json) {
        // Whatever string the SDK produces is returned unchanged to the caller.
        return SMGameAPI.getInstance().isExistsApps(json);
    }

    public static String wechatLogin(String data) {
        Log.i(TAG, "wechatLogin: " + data);
        // Returns at once; the login outcome arrives only through this callback.
        SMGameAPI.getInstance().wechatLogin(GameApplication.getInstance().getGameActivity(), new LoginCallback() {
            @Override
            public void LoginSuccess(Map<String, String> map) {
                // evalString is run on the GL thread, where the Cocos JS engine is driven, not on
                // the thread the SDK calls back on.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each map entry becomes a string field, so a map {a=1} turns into
                        // {"a":"1"}.
                        JSONObject jsonObject = new JSONObject(map);
                        String json = jsonObject.toString();
                        Log.i(TAG, "run: " + json);
                        // Escape for embedding inside a single-quoted JS string literal
                        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
                        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('BindSuccess','" + escaped + "');");
                    }
                });
            }

            @Override
            public void loginError(String errMsg) {
                // Errors are only logged and cancel does nothing, so the JS side gets no event in
                // either case.
                Log.i(TAG, "loginError: " + errMsg);
            }

            @Override
            public void loginCancel() {

            }
        });
        return "WeChat successfully";
    }

    public static int openInnerWebUrl(String url) {
        SMGameAPI.getInstance().openWebView(GameApplication.getInstance().getGameActivity(), url);
        return 1;
    }

    public static void killSystem(int code) {
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs only above API level 7; on older devices the call does nothing. The home
                // screen is brought forward before System.exit so the user is not left on a dying
                // activity.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GameApplication.getInstance().getGameActivity().startActivity(intent);
                    System.exit(0);
                }
            }
        });
    }

    public static void debugLog(String data) {
        // The text is shown as a toast on screen rather than written to the log.
        GameApplication.getInstance().getGameActivity().showToast(data);
    }

    public static int showDobberAd(int adId, int x, int y, int w, int h) {
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Position and size pass through unchanged to the activity on the UI thread.
                GameApplication.getInstance().getGameActivity().showDobberAd(adId, x, y, w, h);
            }
        });
        return 123;
    }

    public static int closeAd(int type) {
        Log.i(TAG, "closeAd: " + type);
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread, so 123 returns before the ad is actually closed.
                GameApplication.getInstance().getGameActivity().closeAd(type);
            }
        });
        return 123;
    }
}
