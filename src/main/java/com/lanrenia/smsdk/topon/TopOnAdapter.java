/*
 * Connects the SDK's generic ad facade to the ToponCNAPI singleton. It starts that SDK from the
 * app init params, starts loading five kinds of ads when an activity is created, forwards resume,
 * pause and destroy, and routes show requests for banner, interstitial, reward and
 * information-flow ads to it. Each show call wraps the caller's AdCallback in a ToponCallback that
 * forwards every event with the platform name "topon" and an ad type label. Full-screen video is
 * not offered and fails at once. onActivityCreate depends on SMGParams already being cached under
 * "SMG_PARAMS".
 */
package com.lanrenia.smsdk.topon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.lanrenia.smsdk.api.callback.AdCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.api.params.SMGParams;
import com.lanrenia.smsdk.crypto.UpdateHelper;
import com.lanrenia.smsdk.device.ChannelUtils;
import com.lanrenia.smsdk.facade.BaseAdAdapter;
import com.lanrenia.toponcq.api.ToponCNAPI;
import com.lanrenia.toponcq.api.callback.ToponCallback;

public class TopOnAdapter extends BaseAdAdapter {
    @Override
    public void initSdk(Application app, SMGParams smgParams) {
        super.initSdk(app, smgParams);
        // The ids and debug flag come from the init params, and the channel comes from
        // ChannelUtils for this app.
        ToponCNAPI.getInstance().onApplication(app,smgParams.commonAppInitParams.toponAppId, smgParams.commonAppInitParams.toponAppKey,
                smgParams.commonAppInitParams.toponIsDebug,ChannelUtils.getChannel(app));
    }


    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // The params are not passed in, so they come from the memory cache; if nothing was stored
        // under "SMG_PARAMS", smgParams is null and the next line throws.
        SMGParams smgParams = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        // Starts loading every ad kind for this activity with the init-time placement ids; the
        // flow ad also gets its expected width and height in pixels.
        ToponCNAPI.getInstance().loadInterstitialAdVideo(activity,smgParams.commonAppInitParams.topon_interstitialVideoAdCodeId);

        ToponCNAPI.getInstance().loadInterstitialAd(activity,smgParams.commonAppInitParams.toponInterstitialPlacementId);
        ToponCNAPI.getInstance().loadRewardAd(activity,smgParams.commonAppInitParams.toponRewardPlacementId);
        ToponCNAPI.getInstance().loadBannerAd(activity,smgParams.commonAppInitParams.toponBannerPlacementId);
        ToponCNAPI.getInstance().loadFlowAd(activity,smgParams.commonAppInitParams.toponFlowPlacementId,smgParams.commonAppInitParams.toponFlowPlacementExpectWpx,smgParams.commonAppInitParams.toponFlowPlacementExpectHpx);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Lifecycle events are forwarded without the activity, since the singleton's methods here
        // take none.
        ToponCNAPI.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        ToponCNAPI.getInstance().onPause();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void resume(Activity activity) {
        super.resume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ToponCNAPI.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void checkUpdate(Context context, int versionCode, String versionName, String packageName, int smallIcon, String channel) {
        // Passes the arguments to UpdateHelper in its own order, with channel moved before context
        // and a fixed last argument; no result is reported back here.
        UpdateHelper.getInstance()
                .checkUpdate(versionCode, versionName, channel, context, packageName, smallIcon,
                        "chuangqu");
    }

    @Override
    public void showBannerAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // Uses the per-call id, size and container from CommonAdParams, not the init ids used for
        // preloading, and forwards every ToponCallback event tagged "topon" and "banner"; onError
        // passes Topon's tag and message through unchanged.
        ToponCNAPI.getInstance().showBannerAd(activity, params.topon_bannerCodeId, params.bannerContainer, params.bannerWidthPx, params.bannerHeightPx, new ToponCallback() {
            @Override
            public void onAdLoadSuccess() {
                // Each callback runs on whatever thread ToponCNAPI calls it from; no thread switch
                // happens here.
                callback.onAdLoadSuccess("topon","banner");
            }

            @Override
            public void onAdShow() {
                callback.onAdShow("topon","banner");
            }

            @Override
            public void onAdClose() {
                // callback is captured by this anonymous class, so it stays referenced for as long
                // as Topon keeps this listener.
                callback.onAdClose("topon","banner");
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked("topon","banner");
            }

            @Override
            public void onAdCompleted() {
                callback.onAdCompleted("topon","banner");
            }


            @Override
            public void onError(String tag, String error) {
                callback.onError("topon","banner",tag,error);
            }

            @Override
            public void onAdShowFailed() {
                callback.onAdShowFailed("topon","banner");
            }
        });
    }

    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // The flag picks the video interstitial API with topon_interstitialVideoAdCodeId or the
        // plain one with topon_interstitialAdCodeId; both report the type "Interstitial", so
        // callbacks cannot tell the two apart.
        if (params.isInterstitialVideo) {
            ToponCNAPI.getInstance().showInterstitialAdVideo(activity, params.topon_interstitialVideoAdCodeId, new ToponCallback() {
                @Override
                public void onAdLoadSuccess() {
                    callback.onAdLoadSuccess("topon","Interstitial");
                }

                @Override
                public void onAdShow() {
                    callback.onAdShow("topon","Interstitial");
                }

                @Override
                public void onAdClose() {
                    callback.onAdClose("topon","Interstitial");
                }

                @Override
                public void onAdClicked() {
                    callback.onAdClicked("topon","Interstitial");
                }

                @Override
                public void onAdCompleted() {
                    callback.onAdCompleted("topon","Interstitial");
                }


                @Override
                public void onError(String tag, String error) {
                    callback.onError("topon","Interstitial",tag,error);
                }

                @Override
                public void onAdShowFailed() {
                    callback.onAdShowFailed("topon","Interstitial");
                }
            });
        } else {
            // Same event mapping as the video branch; only the API call and the id differ.
            ToponCNAPI.getInstance().showInterstitialAd(activity, params.topon_interstitialAdCodeId, new ToponCallback() {
                @Override
                public void onAdLoadSuccess() {
                    callback.onAdLoadSuccess("topon","Interstitial");
                }

                @Override
                public void onAdShow() {
                    callback.onAdShow("topon","Interstitial");
                }

                @Override
                public void onAdClose() {
                    callback.onAdClose("topon","Interstitial");
                }

                @Override
                public void onAdClicked() {
                    callback.onAdClicked("topon","Interstitial");
                }

                @Override
                public void onAdCompleted() {
                    callback.onAdCompleted("topon","Interstitial");
                }


                @Override
                public void onError(String tag, String error) {
                    callback.onError("topon","Interstitial",tag,error);
                }

                @Override
                public void onAdShowFailed() {
                    callback.onAdShowFailed("topon","Interstitial");
                }
            });
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // Reward video uses topon_rewardAdCodeId and the type label "rewardAd"; each event maps
        // one to one onto AdCallback as in the banner case.
        ToponCNAPI.getInstance().showRewardAd(activity, params.topon_rewardAdCodeId, new ToponCallback() {
            @Override
            public void onAdLoadSuccess() {
                callback.onAdLoadSuccess("topon","rewardAd");
            }

            @Override
            public void onAdShow() {
                callback.onAdShow("topon","rewardAd");
            }

            @Override
            public void onAdClose() {
                callback.onAdClose("topon","rewardAd");
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked("topon","rewardAd");
            }

            @Override
            public void onAdCompleted() {
                callback.onAdCompleted("topon","rewardAd");
            }


            @Override
            public void onError(String tag, String error) {
                callback.onError("topon","rewardAd",tag,error);
            }

            @Override
            public void onAdShowFailed() {
                callback.onAdShowFailed("topon","rewardAd");
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // No Topon call is made: the error is reported at once on the calling thread with type
        // "fullVideo", an empty tag and a message saying this ad type is unavailable.
        callback.onError("topon","fullVideo","","暂无该类型的广告");
    }

    @Override
    public void showInformationFlowAd(Activity activity, CommonAdParams params, AdCallback callback) {
        // Shows the flow ad with the container and pixel size from params and reports its events
        // with the type "flowAd".
        ToponCNAPI.getInstance().showFlowAd(activity, params.topon_flowAdCodeId, params.flowAdContainer,params.flowAdWPx,params.flowAdHPx, new ToponCallback() {
            @Override
            public void onAdLoadSuccess() {
                callback.onAdLoadSuccess("topon","flowAd");
            }

            @Override
            public void onAdShow() {
                callback.onAdShow("topon","flowAd");
            }

            @Override
            public void onAdClose() {
                callback.onAdClose("topon","flowAd");
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked("topon","flowAd");
            }

            @Override
            public void onAdCompleted() {
                callback.onAdCompleted("topon","flowAd");
            }


            @Override
            public void onError(String tag, String error) {
                callback.onError("topon","flowAd",tag,error);
            }

            @Override
            public void onAdShowFailed() {
                callback.onAdShowFailed("topon","flowAd");
            }
        });
    }
}
