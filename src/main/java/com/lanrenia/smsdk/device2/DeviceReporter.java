/*
 * Builds signed device and ad-event reports, sends them to the endpoints in ApiUrls, and keeps
 * failed ones for a later resend. Each public report method fills a parameter map from device,
 * network and channel helpers, signs it with the configured key, and passes it to postReport,
 * which posts it as a form. When a post fails, its parameters are written to preferences as a URL
 * query. retryFailedReports, which reportInstall calls after its own post, reads those entries
 * back by URL and resends them as GET requests. The shared instance holds no state of its own;
 * preferences carry what persists between calls.
 */
package com.lanrenia.smsdk.device2;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lanrenia.smsdk.api.params.CommonAppInitParams;
import com.lanrenia.smsdk.http.HttpRequests;
import com.lanrenia.smsdk.http.PrefsHelper;
import com.lanrenia.smsdk.http.ResultCallback;
import com.lanrenia.smsdk.http.UrlParamsBuilder;
import com.lanrenia.smsdk.device.ChannelUtils;
import com.lanrenia.smsdk.device.DeviceInfoUtils;
import com.lanrenia.smsdk.device.NetworkUtils;
import com.lanrenia.smsdk.device.SignUtils;
import com.zsrun.androidoaid.AndroidOAIDAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter {

    /**
     * Volatile so that a thread which sees a non-null value also sees a fully constructed object
     * during the double-checked creation in getInstance.
     */
    private static volatile DeviceReporter instance;

    private DeviceReporter() {
    }

    public static DeviceReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceReporter.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DeviceReporter();
                }
            }
        }
        return instance;
    }

    private String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ===== Actual report methods =====

    // On failure the parameters are stored under the url so they can be resent later
    private void postReport(final Context context, final String url, Map<String, Object> params) {
        HttpRequests.postForm(url, params, new ResultCallback() {
            @Override
            public void onSuccess(String tag, Object result) {
                // A reply counts as fine if it merely parses as a JSON object; its content is not
                // checked, and a reply that fails to parse is only logged, not stored for retry.
                try {
                    new JSONObject(result.toString());
                    LogUtils.i("请求地址-->" + tag + "\n返回结果-->" + result.toString());
                } catch (JSONException e) {
                    LogUtils.e("正常上报失败", tag, e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String tag, Throwable throwable) {
                LogUtils.e("正常上报失败", tag, throwable);
                // Retry looks entries up by report URL, so this stored query is found later only
                // if the tag equals the URL it was posted to. The captured params map still holds
                // sign and oaid at this point.
                PrefsHelper.putString(context, tag, UrlParamsBuilder.toUrlQuery(params));
            }
        });
    }

    // ===== 1. 激活报道 =====
    public void reportInstall(Context context, CommonAppInitParams config) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", config.cps_gid);
        params.put("device", DeviceInfoUtils.getStableDeviceId(context));
        params.put("channel", ChannelUtils.getChannelOrDefault(context, config.cps_default_channel));
        params.put("os", DeviceInfoUtils.getOsVersion());
        params.put("ts", timestamp());
        params.put("network_state", NetworkUtils.getNetworkState(context));
        params.put("device_ua", DeviceInfoUtils.getModel());
        params.put("imei", DeviceInfoUtils.getImei(context));
        params.put("device_uuid", DeviceInfoUtils.getUuid(context));
        params.put("mac", DeviceInfoUtils.getWifiMac(context));
        params.put("androiduniqueid", DeviceInfoUtils.getDeviceMd5(context));
        // The signature covers only the fields put so far: sign itself and oaid are added
        // afterwards, so moving a put across this line changes what the signature covers.
        params.put("sign", SignUtils.sign(params, config.cps_tg_key));
        params.put("oaid", AndroidOAIDAPI.getInstance().getOAID());

        postReport(context, ApiUrls.installUrl, params);
        // Install is the only report that triggers a resend of stored failures. It is called right
        // after postForm returns, without waiting for that post's callback.
        retryFailedReports(context);
    }

    // ===== 2. 登录上报 =====
    public void reportLogin(Context context, CommonAppInitParams config) {
        // Same fields as the install report. A failure here is stored, but it is resent only when
        // a later install report runs.
        Map<String, Object> params = new HashMap<>();
        params.put("device", DeviceInfoUtils.getStableDeviceId(context));
        params.put("gid", config.cps_gid);
        params.put("channel", ChannelUtils.getChannelOrDefault(context, config.cps_default_channel));
        params.put("ts", timestamp());
        params.put("os", DeviceInfoUtils.getOsVersion());
        params.put("device_uuid", DeviceInfoUtils.getUuid(context));
        params.put("network_state", NetworkUtils.getNetworkState(context));
        params.put("device_ua", DeviceInfoUtils.getModel());
        params.put("imei", DeviceInfoUtils.getImei(context));
        params.put("mac", DeviceInfoUtils.getWifiMac(context));
        params.put("androiduniqueid", DeviceInfoUtils.getDeviceMd5(context));
        params.put("sign", SignUtils.sign(params, config.cps_tg_key));
        params.put("oaid", AndroidOAIDAPI.getInstance().getOAID());

        postReport(context, ApiUrls.loginUrl, params);
    }

    // ===== 3. 广告点击上报 =====
    public void reportAdClick(Context context, CommonAppInitParams config, String adPosition) {
        // The install fields plus adposition from the caller and adtype from config, both put
        // before signing so they fall inside the signed set.
        Map<String, Object> params = new HashMap<>();
        params.put("gid", config.cps_gid);
        params.put("device", DeviceInfoUtils.getStableDeviceId(context));
        params.put("adposition", adPosition);
        params.put("channel", ChannelUtils.getChannelOrDefault(context, config.cps_default_channel));
        params.put("os", DeviceInfoUtils.getOsVersion());
        params.put("ts", timestamp());
        params.put("adtype", config.cps_ad_type);
        params.put("device_uuid", DeviceInfoUtils.getUuid(context));
        params.put("network_state", NetworkUtils.getNetworkState(context));
        params.put("device_ua", DeviceInfoUtils.getModel());
        params.put("imei", DeviceInfoUtils.getImei(context));
        params.put("mac", DeviceInfoUtils.getWifiMac(context));
        params.put("androiduniqueid", DeviceInfoUtils.getDeviceMd5(context));
        params.put("sign", SignUtils.sign(params, config.cps_tg_key));
        params.put("oaid", AndroidOAIDAPI.getInstance().getOAID());

        postReport(context, ApiUrls.adClickUrl, params);
    }

    // ===== 4. 广告下载点击上报 =====
    public void reportAdDownloadClick(Context context, CommonAppInitParams config, String adPosition) {
        // Identical to reportAdClick except for the endpoint, so the three ad reports differ only
        // in where they are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("gid", config.cps_gid);
        params.put("device", DeviceInfoUtils.getStableDeviceId(context));
        params.put("adposition", adPosition);
        params.put("channel", ChannelUtils.getChannelOrDefault(context, config.cps_default_channel));
        params.put("os", DeviceInfoUtils.getOsVersion());
        params.put("ts", timestamp());
        params.put("adtype", config.cps_ad_type);
        params.put("device_uuid", DeviceInfoUtils.getUuid(context));
        params.put("network_state", NetworkUtils.getNetworkState(context));
        params.put("device_ua", DeviceInfoUtils.getModel());
        params.put("imei", DeviceInfoUtils.getImei(context));
        params.put("mac", DeviceInfoUtils.getWifiMac(context));
        params.put("androiduniqueid", DeviceInfoUtils.getDeviceMd5(context));
        params.put("sign", SignUtils.sign(params, config.cps_tg_key));
        params.put("oaid", AndroidOAIDAPI.getInstance().getOAID());

        postReport(context, ApiUrls.adDownloadClickUrl, params);
    }

    // ===== 5. 广告点击成功上报 =====
    public void reportAdClickSuccess(Context context, CommonAppInitParams config, String adPosition) {
        // Same parameter set as the other two ad reports; only the target URL differs.
        Map<String, Object> params = new HashMap<>();
        params.put("gid", config.cps_gid);
        params.put("device", DeviceInfoUtils.getStableDeviceId(context));
        params.put("adposition", adPosition);
        params.put("channel", ChannelUtils.getChannelOrDefault(context, config.cps_default_channel));
        params.put("os", DeviceInfoUtils.getOsVersion());
        params.put("ts", timestamp());
        params.put("adtype", config.cps_ad_type);
        params.put("device_uuid", DeviceInfoUtils.getUuid(context));
        params.put("network_state", NetworkUtils.getNetworkState(context));
        params.put("device_ua", DeviceInfoUtils.getModel());
        params.put("imei", DeviceInfoUtils.getImei(context));
        params.put("mac", DeviceInfoUtils.getWifiMac(context));
        params.put("androiduniqueid", DeviceInfoUtils.getDeviceMd5(context));
        params.put("sign", SignUtils.sign(params, config.cps_tg_key));
        params.put("oaid", AndroidOAIDAPI.getInstance().getOAID());

        postReport(context, ApiUrls.adClickSuccessUrl, params);
    }

    // ===== Data retry =====

    // Resends stored failed reports; a stored entry is removed once the server answers
    public void retryFailedReports(final Context context) {
        // Maps each report URL to its stored query, or to an empty string when nothing is stored.
        // Because this is a HashMap, the resend order is unspecified.
        Map<String, String> retryList = new HashMap<>();

        retryList.put(ApiUrls.installUrl, PrefsHelper.getString(context, ApiUrls.installUrl, ""));
        retryList.put(ApiUrls.loginUrl, PrefsHelper.getString(context, ApiUrls.loginUrl, ""));
        retryList.put(ApiUrls.adClickUrl, PrefsHelper.getString(context, ApiUrls.adClickUrl, ""));
        retryList.put(ApiUrls.adDownloadClickUrl, PrefsHelper.getString(context, ApiUrls.adDownloadClickUrl, ""));
        retryList.put(ApiUrls.adClickSuccessUrl, PrefsHelper.getString(context, ApiUrls.adClickSuccessUrl, ""));

        for (Map.Entry<String, String> entry : retryList.entrySet()) {
            final String key = entry.getKey();
            String value = entry.getValue();
            // Skips URLs with nothing stored; TextUtils.isEmpty also treats null as empty, so a
            // missing value never reaches a request.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The stored query is appended straight to the URL, so the resend is a GET carrying
            // the original parameters, including the old ts and sign, rather than a fresh form
            // post.
            HttpRequests.get(key + value, new ResultCallback() {
                @Override
                public void onSuccess(String tag, Object result) {
                    try {
                        JSONObject obj = new JSONObject(result.toString());
                        // These three lookups act as a shape check: a missing code, msg or data
                        // throws JSONException and keeps the entry. The value of code is never
                        // compared, so any code counts as delivered.
                        obj.getInt("code");
                        obj.getString("msg");
                        obj.getString("data");
                        // Removal uses the captured URL key rather than tag, so it clears exactly
                        // the entry that was read for this request.
                        PrefsHelper.remove(context, key);
                        LogUtils.i("(数据补救)请求地址-->" + tag + "\n返回结果-->" + result.toString());
                    } catch (JSONException e) {
                        LogUtils.e("(数据补救失败)", tag, e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String tag, Throwable throwable) {
                    // A failed request leaves the stored entry in place, so it is resent the next
                    // time this method runs.
                    LogUtils.e("(数据补救失败)", tag, throwable);
                }
            });
        }
    }
}
