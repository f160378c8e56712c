/*
 * Hosts the game in a FrameLayout whose first child is a full-screen blue cover, forwards each
 * lifecycle callback and activity result to the SMGameAPI singleton, and turns the game's requests
 * into ad calls. Every ad request builds its placement ids afresh from the SMGParams cached under
 * SMG_PARAMS, so that object must be cached before any ad method runs. Flow and floating ads each
 * get their own FrameLayout added to rootLayout, and a new show removes the previous one first, so
 * each field holds at most one container. A completed reward travels back to the script side as a
 * cc.game.emit call evaluated on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.lanrenia.smsdk.api.callback.AdCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.api.params.CommonAppInitParams;
import com.lanrenia.smsdk.api.params.SMGParams;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's screen. It hands its lifecycle to the SDK and places the ads that the game asks for
 * through Advert. Calls that come from the game's thread go to the UI thread before touching views.
 */
public class AppActivity extends Activity {
    /**
     * Shared with AdLog, so the screen's messages and every ad event can be read under one tag.
     */
    private static final String TAG = "AppActivity";
    /**
     * Root of the view tree: launchBg, flowContainer and dobberContainer are all added to it and
     * removed from it.
     */
    private FrameLayout rootLayout;
    private View launchBg;
    /**
     * Container of the current flow ad, or null when none is shown; showFlowAd replaces it and
     * closeFlow clears it.
     */
    private FrameLayout flowContainer;
    /**
     * Container of the current floating ad, or null; showDobberAd replaces it and closeAd clears
     * it.
     */
    private FrameLayout dobberContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApplication.getInstance().setGameActivity(this);
        rootLayout = new FrameLayout(this);
        // The launch background covers the game until the game calls closeBg.
        launchBg = new View(this);
        launchBg.setBackgroundColor(Color.rgb(30, 136, 229));
        // Added first, so views added later, such as the ad containers, are drawn above it by
        // FrameLayout.
        rootLayout.addView(launchBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        // Comes after setContentView, so the SDK sees the activity with its content view already
        // set.
        SMGameAPI.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SMGameAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMGameAPI.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // super runs first, then the SDK releases what it holds; the SDK test shows that a reward
        // show after onDestroy reports an error.
        super.onDestroy();
        SMGameAPI.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SMGameAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The placements of the SDK's init params.
     */
    private CommonAdParams adParams() {
        // Precondition: an SMGParams must already be cached under SMG_PARAMS, or this line fails.
        CommonAppInitParams app = ((SMGParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS")).commonAppInitParams;
        // A new object on each call, so callers can set containers and flags on it without
        // touching other requests.
        CommonAdParams params = new CommonAdParams();
        params.topon_bannerCodeId = app.toponBannerPlacementId;
        params.topon_interstitialAdCodeId = app.toponInterstitialPlacementId;
        params.topon_interstitialVideoAdCodeId = app.topon_interstitialVideoAdCodeId;
        params.topon_rewardAdCodeId = app.toponRewardPlacementId;
        params.topon_flowAdCodeId = app.toponFlowPlacementId;
        return params;
    }

    /**
     * The game hears of the reward through cc.game.emit('RewardSuccess', typeId) on the GL thread.
     */
    public void loadRewardVideoAd(final int typeId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An AdLog subclass, so every event is still logged and only completion is acted
                // on.
                SMGameAPI.getInstance().showRewardVideoAd(AppActivity.this, adParams(), new AdLog() {
                    @Override
                    public void onAdCompleted(String sdkName, String adType) {
                        // Calling super first keeps the completion in the log before the game is
                        // told.
                        super.onAdCompleted(sdkName, adType);
                        // The script engine is driven from the GL thread, so the emit is posted
                        // there rather than run on the UI thread.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // typeId is joined as a number; for example, typeId 3 gives
                                // cc.game.emit('RewardSuccess',3);.
                                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('RewardSuccess'," + typeId + ");");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Splash: the adapter has no splash kind, so the interstitial is shown.
     */
    public void loadSplash() {
        CommonAdParams params = adParams();
        // false selects the plain interstitial placement rather than the interstitial video one.
        params.isInterstitialVideo = false;
        SMGameAPI.getInstance().showInterstitialAd(this, params, new AdLog());
    }

    public void closeBg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ViewGroup.removeView does nothing for a view that is not a child, so a second
                // closeBg has no effect.
                rootLayout.removeView(launchBg);
            }
        });
    }

    /**
     * A flow ad across the screen, bannerH px high, marginBottom px above the bottom edge.
     */
    public void showCsjAd(int type, float rate, int bannerH, int marginBottom, float blockTime) {
        // type, rate and blockTime only reach the log; the ad that is shown depends on bannerH and
        // marginBottom alone.
        Log.i(TAG, "showCsjAd: type=" + type + " rate=" + rate + " blockTime=" + blockTime);
        showFlowAd(bannerH, marginBottom);
    }

    public void openFlow(int height) {
        // The same flow ad with no bottom margin, so it sits on the bottom edge.
        showFlowAd(height, 0);
    }

    private void showFlowAd(int height, int marginBottom) {
        // Removes any earlier flow container first, so at most one flow ad is attached at a time.
        closeFlow();
        // Full width, height px tall, pinned to the bottom; for example, height 200 and
        // marginBottom 100 give a 200 px strip whose lower edge is 100 px above the screen's
        // bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        layoutParams.bottomMargin = marginBottom;
        flowContainer = new FrameLayout(this);
        rootLayout.addView(flowContainer, layoutParams);
        CommonAdParams params = adParams();
        params.flowAdContainer = flowContainer;
        // The width is the device width in px, matching the MATCH_PARENT container; the height
        // passed on equals the container's height.
        params.flowAdWPx = SMGameAPI.getInstance().getDeviceWidthPx();
        params.flowAdHPx = height;
        SMGameAPI.getInstance().showInformationFlowAd(this, params, new AdLog());
    }

    public void closeCsjAd(int type) {
        // The type only reaches the log: whatever it is, the one flow container is removed, and
        // this happens on the UI thread.
        Log.i(TAG, "closeCsjAd: " + type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeFlow();
            }
        });
    }

    private void closeFlow() {
        // The null check makes repeated closes harmless, and clearing the field lets the next show
        // start fresh.
        if (flowContainer != null) {
            rootLayout.removeView(flowContainer);
            flowContainer = null;
        }
    }

    public int getAppHeight() {
        // The app's screen height in px, as ScreenUtils reports it.
        return ScreenUtils.getAppScreenHeight();
    }

    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AppActivity.this is needed because this, inside the Runnable, is the Runnable.
                Toast.makeText(AppActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The floating ad: the Fox wall ad of slot adId, w by h px at x, y.
     */
    public void showDobberAd(int adId, int x, int y, int w, int h) {
        // Drops any earlier floating ad first; closeAd does not read its argument.
        closeAd(0);
        // Explicit w by h size placed by its top-left margins; for example, (x 100, y 200, w 300,
        // h 150) gives a 300 by 150 px box whose corner is 100 px from the left and 200 px from
        // the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        dobberContainer = new FrameLayout(this);
        rootLayout.addView(dobberContainer, layoutParams);
        // The SDK fills dobberContainer for slot adId.
        SMGameAPI.getInstance().showFoxWall(this, adId, dobberContainer);
    }

    /**
     * The type is not read, and only the floating ad is removed, never the flow ad.
     */
    public void closeAd(int type) {
        if (dobberContainer != null) {
            rootLayout.removeView(dobberContainer);
            dobberContainer = null;
        }
    }

    /**
     * Logs every ad event.
     */
    private static class AdLog implements AdCallback {
        @Override
        public void onError(String sdkName, String adType, String errorCode, String errorMsg) {
            // Errors and failed shows are logged at error level, and the other events at info
            // level.
            Log.e(TAG, "ad onError: " + sdkName + " " + adType + " " + errorCode + " " + errorMsg);
        }

        @Override
        public void onAdLoadSuccess(String sdkName, String adType) {
            Log.i(TAG, "ad onAdLoadSuccess: " + sdkName + " " + adType);
        }

        @Override
        public void onAdShow(String sdkName, String adType) {
            Log.i(TAG, "ad onAdShow: " + sdkName + " " + adType);
        }

        @Override
        public void onAdShowFailed(String sdkName, String adType) {
            Log.e(TAG, "ad onAdShowFailed: " + sdkName + " " + adType);
        }

        @Override
        public void onAdClose(String sdkName, String adType) {
            Log.i(TAG, "ad onAdClose: " + sdkName + " " + adType);
        }

        @Override
        public void onAdClicked(String sdkName, String adType) {
            Log.i(TAG, "ad onAdClicked: " + sdkName + " " + adType);
        }

        @Override
        public void onAdCompleted(String sdkName, String adType) {
            Log.i(TAG, "ad onAdCompleted: " + sdkName + " " + adType);
        }

        @Override
        public void onAdSkippedVideo(String sdkName, String adType) {
            Log.i(TAG, "ad onAdSkippedVideo: " + sdkName + " " + adType);
        }
    }
}
