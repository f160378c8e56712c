/*
 * Application subclass that publishes itself as a static singleton, configures SMGameAPI once at
 * startup and watches activity lifecycle to tell when the app returns from the background.
 * onCreate stores the instance before SDK setup, while the game activity is supplied later through
 * setGameActivity. The lifecycle callbacks share activityCount and backgroundTime to reload the
 * splash when the app comes back after more than five seconds away.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.lanrenia.smsdk.api.params.CommonActivityInitParams;
import com.lanrenia.smsdk.api.params.CommonAppInitParams;
import com.lanrenia.smsdk.api.params.SMGParams;

import java.lang.ref.WeakReference;

public class GameApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static GameApplication instance;
    private static final String TAG = "GameApplication";
    /**
     * Held weakly so the application does not keep the activity alive; get() yields null once it
     * is collected, and the field stays null until setGameActivity is called.
     */
    private WeakReference<AppActivity> gameActivity;
    /**
     * Activities started but not yet stopped; zero means no activity is visible.
     */
    private int activityCount = 0;
    /**
     * Wall-clock millis when activityCount last fell to zero. Since it starts at 0, the very first
     * start also passes the five-second test.
     */
    private long backgroundTime = 0;

    public AppActivity getGameActivity() {
        return gameActivity.get();
    }

    public void setGameActivity(AppActivity gameActivity) {
        this.gameActivity = new WeakReference<>(gameActivity);
    }

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before SDK setup so getInstance() already works for anything reached during
        // initialisation.
        instance = this;
        CommonAppInitParams appParams = new CommonAppInitParams();

        appParams.TTAppId = "default";
        appParams.TTShowLog = true;
        appParams.umengPushSecret = "";
        appParams.umengAppKey = "YOUR_UMENG_APP_KEY";
        appParams.isUmShowLog = false;
        appParams.wechatAppId = "default";
        appParams.wechatAppSecret = "default";
        appParams.cps_gid = "49";
        appParams.cps_ad_type = "csj";
        appParams.cps_tg_key = "YOUR_CPS_TG_KEY";
        appParams.toponAppKey = "YOUR_TOPON_APP_KEY";
        appParams.toponAppId = "YOUR_TOPON_APP_ID";
        appParams.toponIsDebug = true;
        appParams.toponFlowPlacementId = "YOUR_TOPON_FLOW_PLACEMENT_ID";
        appParams.toponInterstitialPlacementId = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";
        appParams.toponBannerPlacementId = "YOUR_TOPON_BANNER_PLACEMENT_ID";
        appParams.toponRewardPlacementId = "YOUR_TOPON_REWARD_PLACEMENT_ID";
        appParams.topon_interstitialVideoAdCodeId = "YOUR_TOPON_INTERSTITIAL_VIDEO_AD_CODE_ID";
        // The flow ad's expected width is the app screen width in pixels.
        appParams.toponFlowPlacementExpectWpx = ScreenUtils.getAppScreenWidth();
        // Converts 270 dp to pixels: at density 2.75 that is 742.5, rounded to 743.
        appParams.toponFlowPlacementExpectHpx = Math.round(270 * getResources().getDisplayMetrics().density);

        SMGParams params = new SMGParams(appParams, new CommonActivityInitParams());
        SMGameAPI.getInstance().onApplicationCreate(this, params);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Show the splash again when returning to foreground after more than 5 seconds
                if (activityCount == 0) {
                    // For example, stopped at 10000 and started again at 16000 gives 6000 > 5000,
                    // so the splash loads; a start at 14000 gives 4000 and does not.
                    long now = System.currentTimeMillis();
                    if (now - backgroundTime > 5000) {
                        gameActivity.get().loadSplash();
                    }
                }
                // Incremented after the check so the test sees the count from before this start.
                activityCount++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                // Only the last stop records the time, so moving between activities does not count
                // as going to the background.
                if (activityCount == 0) {
                    backgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });

    }

}
