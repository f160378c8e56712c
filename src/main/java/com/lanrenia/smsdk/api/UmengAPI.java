/*
 * Wraps the Umeng SDKs behind one lazily created instance that holds no data of its own. init sets
 * up analytics and push with the app key and channel, registers the WeChat id and secret, and
 * requests a push token. The activity hooks pass lifecycle events and activity results to Umeng.
 * wechatLogin and wechatShareWeb start WeChat flows and relay each outcome to the game's callback.
 * The event methods report analytics events with or without attributes.
 */
package com.lanrenia.smsdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanrenia.smsdk.api.callback.UmengCallBack;
import com.lanrenia.smsdk.api.callback.UmengLoginCallback;
import com.lanrenia.smsdk.api.callback.UmengShareCallback;
import com.lanrenia.smsdk.api.params.UmengParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng analytics, push registration, and WeChat sign-in and share through Umeng share.
 */
public class UmengAPI {
    private static final String TAG = "UmengAPI";
    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile UmengAPI instance;

    private UmengAPI() {
    }

    public static UmengAPI getInstance() {
        if (instance == null) {
            synchronized (UmengAPI.class) {
                if (instance == null) {
                    instance = new UmengAPI();
                }
            }
        }
        return instance;
    }

    public void init(Application application, UmengParams params, UmengCallBack callBack) {
        // Set first so that the log setting is already in effect when preInit and init run.
        UMConfigure.setLogEnabled(params.isSetLog);
        UMConfigure.preInit(application, params.umengAppKey, params.umengChannel);
        // Uses the same key and channel as preInit, plus the phone device type and the push
        // secret.
        UMConfigure.init(application, params.umengAppKey, params.umengChannel, UMConfigure.DEVICE_TYPE_PHONE, params.pushSecret);
        // Registers the WeChat id and secret that the WEIXIN sign-in and share below depend on.
        PlatformConfig.setWeixin(params.umengWechatAppId, params.umengWechatAppSecret);
        // The push token arrives later on a callback. On success the token is logged and passed to
        // callBack; on failure the two error strings are passed on unchanged.
        PushAgent.getInstance(application).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "push register success: " + deviceToken);
                callBack.onSuccess(deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                callBack.onFailure(errCode, errDesc);
            }
        });
    }

    public void onActivityCreate(Activity activity) {
        // Tells push that the app has started; called once for each activity created.
        PushAgent.getInstance(activity).onAppStart();
    }

    public void onActivityResume(Context context) {
        // Pairs with onActivityPause; calling both in each activity lets analytics measure time
        // spent in the app.
        MobclickAgent.onResume(context);
    }

    public void onActivityPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Hands the activity result to Umeng share, which uses it to deliver the sign-in and share
        // outcomes started below.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public void wechatLogin(Activity activity, UmengLoginCallback callback) {
        // Requests WeChat authorization and the user's profile; onStart is ignored, and each of
        // the other three events maps to one method of callback.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The data map from Umeng is passed on as is, without copying or filtering.
                callback.LoginSuccess(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Only the throwable's message is passed on, not the throwable.
                callback.loginError(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.loginCancel();
            }
        });
    }

    public void wechatShareWeb(Activity activity, String url, String title, String description, String thumb, UmengShareCallback callback) {
        // Builds a web-page share card from the URL, title, description and thumb.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(thumb);
        // The platform is always WeChat; onStart is ignored, and errors are logged before
        // shareError, which carries no detail.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                callback.shareSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Log.e(TAG, "share error: " + t.getMessage());
                callback.shareError();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callback.shareCancel();
            }
        }).share();
    }

    public void onEventStatistics(Context context, String eventId) {
        // A plain count event with no attributes.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * json: an object whose members become the event's attributes; malformed json is only logged.
     */
    public void onCustomEventStatisticsJson(Context context, String eventId, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep the types JSONObject returns, e.g. {"level":3,"mode":"hard"} gives
                // level mapped to 3 and mode mapped to "hard".
                map.put(key, jsonObject.get(key));
            }
            // Reported only when the whole string parses; on JSONException nothing is sent.
            MobclickAgent.onEventObject(context, eventId, map);
        } catch (JSONException e) {
            Log.e(TAG, "onCustomEventStatisticsJson: " + e);
        }
    }

    public void onCustomEventStatisticsMap(Context context, String eventId, Map<String, Object> map) {
        // The map is passed on unchanged.
        MobclickAgent.onEventObject(context, eventId, map);
    }
}
