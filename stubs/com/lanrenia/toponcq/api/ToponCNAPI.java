/*
 * Stand-in for the TopOn ad network's wrapper (an ad service, not served by any registry here).
 * A load marks its placement ready. A show of a ready placement puts a plain placeholder of the
 * asked size into the container (banner, flow ad) or plays through (interstitial, interstitial
 * video, reward), reporting load success, show, completed (reward only) and close. A show of a
 * placement that was never loaded, or was released by onDestroy, reports onError.
 */
package com.lanrenia.toponcq.api;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrenia.toponcq.api.callback.ToponCallback;

import java.util.HashSet;
import java.util.Set;

public class ToponCNAPI {
    private static final String TAG = "ToponCNAPI";
    private static ToponCNAPI instance;
    private final Set<String> readyPlacements = new HashSet<>();
    private boolean initialised;

    public static synchronized ToponCNAPI getInstance() {
        if (instance == null) {
            instance = new ToponCNAPI();
        }
        return instance;
    }

    public void onApplication(Application app, String appId, String appKey, boolean isDebug, String channel) {
        initialised = true;
        Log.i(TAG, "onApplication: appId=" + appId + " channel=" + channel + " debug=" + isDebug);
    }

    public void loadInterstitialAdVideo(Activity activity, String placementId) {
        load(placementId);
    }

    public void loadInterstitialAd(Activity activity, String placementId) {
        load(placementId);
    }

    public void loadRewardAd(Activity activity, String placementId) {
        load(placementId);
    }

    public void loadBannerAd(Activity activity, String placementId) {
        load(placementId);
    }

    public void loadFlowAd(Activity activity, String placementId, int expectWidthPx, int expectHeightPx) {
        load(placementId);
    }

    private void load(String placementId) {
        if (initialised && placementId != null && !placementId.isEmpty()) {
            readyPlacements.add(placementId);
            Log.i(TAG, "loaded: " + placementId);
        } else {
            Log.e(TAG, "load failed: " + placementId);
        }
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onDestroy() {
        readyPlacements.clear();
        Log.i(TAG, "onDestroy: loaded ads released");
    }

    public void showBannerAd(Activity activity, String placementId, ViewGroup container, int widthPx, int heightPx, ToponCallback callback) {
        showInContainer(activity, placementId, container, widthPx, heightPx, callback);
    }

    public void showFlowAd(Activity activity, String placementId, ViewGroup container, int widthPx, int heightPx, ToponCallback callback) {
        showInContainer(activity, placementId, container, widthPx, heightPx, callback);
    }

    public void showInterstitialAd(Activity activity, String placementId, ToponCallback callback) {
        playThrough(placementId, false, callback);
    }

    public void showInterstitialAdVideo(Activity activity, String placementId, ToponCallback callback) {
        playThrough(placementId, false, callback);
    }

    public void showRewardAd(Activity activity, String placementId, ToponCallback callback) {
        playThrough(placementId, true, callback);
    }

    private boolean ready(String placementId, ToponCallback callback) {
        if (!readyPlacements.contains(placementId)) {
            callback.onError("not_loaded", "placement not loaded: " + placementId);
            return false;
        }
        callback.onAdLoadSuccess();
        return true;
    }

    private void showInContainer(Activity activity, String placementId, ViewGroup container, int widthPx, int heightPx, ToponCallback callback) {
        if (!ready(placementId, callback)) {
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("AD " + placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(widthPx, heightPx));
        callback.onAdShow();
    }

    private void playThrough(String placementId, boolean reward, ToponCallback callback) {
        if (!ready(placementId, callback)) {
            return;
        }
        callback.onAdShow();
        if (reward) {
            callback.onAdCompleted();
        }
        callback.onAdClose();
    }
}
