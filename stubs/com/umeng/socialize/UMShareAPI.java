/*
 * Stand-in for Umeng share and its WeChat sign-in (a sign-in service, not served by any registry
 * here). Without WeChat installed, or without a WeChat app id, sign-in answers an error; with
 * WeChat installed it signs in its one stand-in user.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return AppUtils.isAppInstalled(platform.packageName);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (PlatformConfig.weixinAppId == null || PlatformConfig.weixinAppId.isEmpty()) {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("WeChat app id is not set"));
        } else if (!isInstall(activity, platform)) {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("WeChat is not installed"));
        } else {
            Map<String, String> user = new HashMap<>();
            user.put("uid", "standin-" + PlatformConfig.weixinAppId);
            user.put("openid", "standin-" + PlatformConfig.weixinAppId);
            user.put("name", "Stand-in user");
            user.put("gender", "0");
            user.put("iconurl", "");
            listener.onComplete(platform, ACTION_AUTHORIZE, user);
        }
    }

    /**
     * Only logs here, unlike Umeng, which routes this result back to the sign-in or share
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UMShareAPI", "onActivityResult: " + requestCode + " " + resultCode);
    }
}
