/*
 * Implements the SdkManager hooks by passing each call to a helper: the Umeng wrapper for
 * analytics, push, login and share, PromotionReportAPI for promotion events, DeviceReporter for
 * CPS reports, the WeChat SDK for mini programs, FoxSDK for the ad wall, and local dialogs and
 * utilities for device data. The only shared state is the SMGParams object that initSdk caches
 * under "SMG_PARAMS", which onActivityCreate and the CPS ad methods read back. Calls therefore
 * need initSdk first, then onActivityCreate, then onResume and onPause on each page. Push tokens
 * flow from the Umeng init callback into reportPushToken, which posts them to the backend.
 */
package com.lanrenia.smsdk.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxSDK;
import com.lechuan.midunovel.view.FoxWallView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrenia.smsdk.api.UmengAPI;
import com.lanrenia.smsdk.api.callback.CaptchaMatchCallback;
import com.lanrenia.smsdk.api.callback.LoginCallback;
import com.lanrenia.smsdk.api.callback.ShareCallback;
import com.lanrenia.smsdk.api.callback.UmengCallBack;
import com.lanrenia.smsdk.api.callback.UmengLoginCallback;
import com.lanrenia.smsdk.api.callback.UmengShareCallback;
import com.lanrenia.smsdk.api.data.AppInfo;
import com.lanrenia.smsdk.api.data.JsonAppBean;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.api.params.SMGParams;
import com.lanrenia.smsdk.api.params.UmengParams;
import com.lanrenia.smsdk.device.ChannelUtils;
import com.lanrenia.smsdk.device.ClipboardUtils;
import com.lanrenia.smsdk.device.DeviceInfoUtils;
import com.lanrenia.smsdk.http.HttpRequests;
import com.lanrenia.smsdk.http.ResultCallback;
import com.lanrenia.smsdk.device2.ApiUrls;
import com.lanrenia.smsdk.device2.DeviceReporter;
import com.lanrenia.smsdk.widget.CaptchaDialog;
import com.lanrenia.smsdk.widget.ExitDialog;
import com.lanrenia.smsdk.widget.WebActivity;
import com.zsrun.androidoaid.AndroidOAIDAPI;
import com.zsrun.generalizes.api.PromotionReportAPI;
import com.zsrun.generalizes.params.PromotionInitParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each lifecycle override calls the SdkManager version first and then forwards the same Activity
 * to the wrapped libraries. The other overrides keep no fields of their own and depend only on the
 * cache entry that initSdk writes.
 */
public class BaseAdAdapter extends SdkManager {
    @Override
    public void initSdk(Application application, SMGParams smgParams) {
        // The base class is initialised before the null check, so it receives the params even when
        // they are null. Only the work below the check is skipped in that case.
        super.initSdk(application, smgParams);
        // On null params nothing is cached, so the later cache reads find no entry.
        if (smgParams == null) {
            Log.e("SDK", "\u5168\u5c40\u53c2\u6570\u914d\u7f6e\u9519\u8bef\uff0c\u68c0\u67e5!!!!!!!!!!!!!!!!!!!");
            return;
        }
        // Later methods (onActivityCreate and the three CPS ad reports) read the params back from
        // this cache under "SMG_PARAMS" and dereference them directly, so initSdk must run with
        // non-null params before any of them.
        CacheMemoryUtils.getInstance().put("SMG_PARAMS", smgParams);
        //============= AndroidUtilCode 插件初始化  ===============
        Utils.init(application);
        String channelName = ChannelUtils.getChannel(application);
        if(channelName.equals("zsrun")){
            LogUtils.getConfig().setGlobalTag("SMGameAPI");
            LogUtils.getConfig().setLogSwitch(true);
        }else {
            LogUtils.getConfig().setLogSwitch(false);
        }
        LogUtils.getConfig().setLogSwitch(true);
        LogUtils.getConfig().setGlobalTag("SMGameAPI");
        //============= AndroidUtilCode 插件初始化  ===============
        UmengParams umengParams = new UmengParams();
        umengParams.isSetLog = smgParams.commonAppInitParams.isUmShowLog;
        if (smgParams.commonAppInitParams.umengAppKey.isEmpty()) {
            Log.e("SDK", "\u7f3a\u5c11\u53cb\u76dfappKey");
        } else {
            umengParams.umengAppKey = smgParams.commonAppInitParams.umengAppKey;
        }

        if (smgParams.commonAppInitParams.umengPushSecret.isEmpty()) {
            Log.e("SDK", "\u7f3a\u5c11\u53cb\u76dfPushSecret");
        } else {
            umengParams.pushSecret = smgParams.commonAppInitParams.umengPushSecret;
        }

        if (smgParams.commonAppInitParams.wechatAppId.isEmpty()) {
            Log.e("SDK", "\u7f3a\u5c11\u5fae\u4fe1AppId,\u65e0\u6cd5\u8fdb\u884c\u5fae\u4fe1\u76f8\u5173\u64cd\u4f5c\uff01");
        } else {
            umengParams.umengWechatAppId = smgParams.commonAppInitParams.wechatAppId;
        }

        if (smgParams.commonAppInitParams.wechatAppSecret.isEmpty()) {
            Log.e("SDK", "\u7f3a\u5c11\u5fae\u4fe1AppSecret,\u65e0\u6cd5\u8fdb\u884c\u5fae\u4fe1\u76f8\u5173\u64cd\u4f5c\uff01");
        } else {
            umengParams.umengWechatAppSecret = smgParams.commonAppInitParams.wechatAppSecret;
        }

        // The Umeng channel, like the Kuaishou and Toutiao channels in onActivityCreate, comes from
        // getChannel, so it falls back to "default" when no channel is found.
        umengParams.umengChannel = getChannel(application);

        // Push-token reporting in reportPushToken starts only from the success callback. A failed
        // registration is only logged, so the token is never sent.
        UmengAPI.getInstance().init(application, umengParams, new UmengCallBack() {
            @Override
            public void onSuccess(String deviceToken) {
                //友盟注册sdk设备成功之后，回调相关信息
                reportPushToken(application, deviceToken, smgParams);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e("SDK", "\u53cb\u76df\u8bbe\u5907\u6ce8\u518c\u5931\u8d25-->s-->" + errCode + "--s1-->" + errDesc);
            }
        });
        //OAID 初始化
        AndroidOAIDAPI.getInstance().initApplication(application);
        FoxSDK.init(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // This relies on initSdk having cached non-null params. Otherwise the first
        // commonAppInitParams access below throws.
        SMGParams sdkMethodParamsBean = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        //============ U盟 初始化活动中调用 ============
        UmengAPI.getInstance().onActivityCreate(activity);
        //============ U盟 初始化活动中调用 ============
        //============ CPS 上报 初始化活动中调用 ===========
        if(sdkMethodParamsBean.commonAppInitParams.cps_tg_key.isEmpty()||sdkMethodParamsBean.commonAppInitParams.cps_gid.isEmpty()){
            Log.e("SDK","\u68c0\u67e5cps\u6e38\u620fgid\u3001cps tgkey(\u7edf\u8ba1\u5bc6\u94a5)\u662f\u5426\u4e3a\u7a7a");
        }else{
            DeviceReporter.getInstance().reportInstall(activity,sdkMethodParamsBean.commonAppInitParams);
        }
        DeviceReporter.getInstance().reportLogin(activity,sdkMethodParamsBean.commonAppInitParams);

        //============ CPS 上报 初始化活动中调用 ===========
        //============ 推广上报 SDK 初始化  ===========
        PromotionInitParams promotionInitParams = new PromotionInitParams();
        promotionInitParams.KSAppId = sdkMethodParamsBean.commonAppInitParams.KSAppId;
        promotionInitParams.KSAppName = sdkMethodParamsBean.commonAppInitParams.KSAppName;
        promotionInitParams.KSChannel = getChannel(activity);
        promotionInitParams.KSShowLog = sdkMethodParamsBean.commonAppInitParams.KSShowLog;
        promotionInitParams.TTAppId = sdkMethodParamsBean.commonAppInitParams.TTAppId;
        promotionInitParams.TTChannel = getChannel(activity);
        promotionInitParams.TTShowLog = sdkMethodParamsBean.commonAppInitParams.TTShowLog;
        // This runs on every onActivityCreate call, so each created Activity initialises the
        // promotion reporter again with the same cached params.
        PromotionReportAPI.getInstance().init(activity, promotionInitParams);
        //============ 推广上报 SDK 初始化  ===========
    }


    /**
     * This forwards the resume lifecycle to Umeng and the promotion reporter, so it has to be
     * called from each page's onResume.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        //============= U盟 onActivityResume 需要在每个页面都调用 =============
        UmengAPI.getInstance().onActivityResume(activity);

        //============= 推广上报 SDK 生命周期相关 =============
        PromotionReportAPI.getInstance().onActivityResume(activity);
    }

    /**
     * Umeng and promotion reporting expect this pause call on every page, paired with the resume
     * call in onResume.
     */
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        //============= U盟 onActivityPause 需要在每个页面都调用 =============
        UmengAPI.getInstance().onActivityPause(activity);

        //============= 推广上报 SDK 生命周期相关 =============
        PromotionReportAPI.getInstance().onActivityPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    /**
     * Unlike onResume, this does not reach Umeng or the promotion reporter. Only SdkManager's own
     * handling runs.
     */
    @Override
    public void resume(Activity activity) {
        super.resume(activity);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        //============= U盟 官方推荐在所有通过startActivityForResult启动的页面里增加 相关代码 =============
        UmengAPI.getInstance().onActivityResult(activity, requestCode, resultCode, data);

    }

    /**
     * Returns the same stable id that launchMiniProgram appends to the mini-program path and that
     * reportPushToken sends as "device".
     */
    @Override
    public String getDeviceId(Context context) {
        LogUtils.i("\u8bbe\u5907\u552f\u4e00\u6807\u8bc6\u7801\uff1a" + DeviceInfoUtils.getStableDeviceId(context));
        return DeviceInfoUtils.getStableDeviceId(context);
    }

    @Override
    public void launch(Activity activity, String url) {
        //打开外链
        if(url.isEmpty()){
            Log.e("SDK","\u6253\u5f00\u5916\u94fe\u5931\u8d25\uff0curl\u4e3a\u7a7a");
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("SDK","\u6253\u5f00\u5916\u94fe\u5931\u8d25\uff0ce-->"+e);
            //打开失败
        }
    }

    @Override
    public boolean openAppIfExist(Activity activity,String packageName) {
        if(packageName.isEmpty()){
            Log.e("SDK","\u6253\u5f00\u5916\u90e8\u5e94\u7528\u5931\u8d25\uff0cpackageName\u4e3a\u7a7a");
            return false;
        }
        //打开外部应用
        try {
            boolean appInstalled = AppUtils.isAppInstalled(packageName);
            if(appInstalled){
                AppUtils.launchApp(packageName);
                return true;
            }else{
                Log.e("SDK","\u6253\u5f00\u5916\u90e8\u5e94\u7528\u5931\u8d25: app\u672a\u5b89\u88c5");
                return false;
            }
        }catch (Exception e){
            Log.e("SDK","\u6253\u5f00\u5916\u90e8\u5e94\u7528\u5931\u8d25: e-->"+e);
            return false;
        }
    }

    @Override
    public void launchMiniProgram(Activity activity, String appId, String userName, String path, int miniProgramType) {
        // The three required strings are checked in order, and the first empty one logs and
        // returns before the WeChat API is created.
        if(appId.isEmpty()){
            Log.e("SDK","\u8df3\u8f6c\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u5931\u8d25: appid \u4e3a\u7a7a");
            return;
        }
        if(userName.isEmpty()){
            Log.e("SDK","\u8df3\u8f6c\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u5931\u8d25: \u5c0f\u7a0b\u5e8f\u539f\u59cbID \u4e3a\u7a7a");
            return;
        }
        if(path.isEmpty()){
            Log.e("SDK","\u8df3\u8f6c\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u5931\u8d25: \u5c0f\u7a0b\u5e8fpath \u4e3a\u7a7a");
            return;
        }
        //跳转微信小程序
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  // 填小程序原始id
            // The device id is joined with "&" to a path that has a query string and with "?" to one
            // that has none: "pages/index?id=1&device=<id>", "pages/index?device=<id>".
            String wxPath = path+(path.contains("?") ? "&" : "?")+"device="+DeviceInfoUtils.getStableDeviceId(activity);
            req.path = wxPath;            // 拉起小程序页面的可带参路径，附带设备码
            // Only 0 and 1 are mapped explicitly, to release and preview. Any other value, for
            // example 2 or -1, falls through to the test build type.
            if(0==miniProgramType){
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            }else if(1==miniProgramType){
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 体验版
            }else{
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 开发版
            }
            // When WeChat is missing, no request is sent. The user gets a long toast in addition
            // to the log line.
            if (api.isWXAppInstalled()) {
                api.sendReq(req);
            } else {
                Log.e("SDK","\u8df3\u8f6c\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u5931\u8d25: WeChat is not installed");
                ToastUtils.showLong("WeChat is not installed");

            }
        }catch (Exception e){
            Log.e("SDK","\u8df3\u8f6c\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u5931\u8d25: e-->"+e);
        }
    }

    /**
     * This is the full screen width, while verifyCaptcha sizes its dialog from
     * ScreenUtils.getAppScreenWidth instead.
     */
    @Override
    public int getDeviceWidthPx() {
        //获取屏幕宽度（px）
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getDeviceHeightPx() {
        //获取屏幕高度（px）
        return ScreenUtils.getScreenHeight();
    }

    @Override
    public int getDeviceWidthDp() {
        //屏幕宽度（px）转换 Dp
        return ConvertUtils.px2dp(ScreenUtils.getScreenWidth());
    }

    @Override
    public int getDeviceHeightDp() {
        //屏幕高度（px）转换 Dp
        return ConvertUtils.px2dp(ScreenUtils.getScreenHeight());
    }

    @Override
    public boolean setClipboardData(Activity activity, String text) {
        // Empty text returns false without touching the clipboard. True means only that
        // copyToClipboard did not throw.
        if(text.isEmpty()){
            Log.e("SDK","\u8c03\u7528\u7c98\u8d34\u677f\u5931\u8d25: text\u5185\u5bb9\u4e3a\u7a7a");
            return false;
        }
        //调用粘贴板
        try {
            ClipboardUtils.copyToClipboard(activity, text);
            return true;
        }catch (Exception e){
            Log.e("SDK","\u8c03\u7528\u7c98\u8d34\u677f\u5931\u8d25: e-->"+e);
            return false;
        }
    }


    @Override
    public String getLanguage() {
        String language = "";
        //获取手机系统的地区
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            language = locales.get(0).getLanguage(); // 获取地区的语言，如："zh"
        } else {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage(); // 获取地区的语言，如："zh"
        }
        return language;
    }

    @Override
    public String getCountry() {
        String country = "";
        // Same version split as getLanguage. The region code, such as "CN", can be "" when the
        // locale has no region.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            country = locales.get(0).getCountry();
        } else {
            Locale locale = Locale.getDefault();
            country = locale.getCountry();
        }
        return country;
    }

    @Override
    public String getChannel(Context context) {
        // The "default" fallback is what initSdk and onActivityCreate pass on as the Umeng,
        // Kuaishou and Toutiao channels when no channel is found.
        return ChannelUtils.getChannelOrDefault(context, "default");
    }

    @Override
    public void cpsAdDownloadClick(Context context, String adPosition) {
        // The three CPS ad methods share one pattern. Each reads the params cached by initSdk and
        // passes adPosition unchanged to DeviceReporter, so initSdk must have run with non-null
        // params first.
        SMGParams sdkMethodParamsBean = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        DeviceReporter.getInstance().reportAdDownloadClick(context, sdkMethodParamsBean.commonAppInitParams, adPosition);
    }

    @Override
    public void cpsAdClick(Context context, String adPosition) {
        SMGParams sdkMethodParamsBean = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        DeviceReporter.getInstance().reportAdClick(context, sdkMethodParamsBean.commonAppInitParams, adPosition);
    }

    @Override
    public void cpsAdClickSuccess(Context context, String adPosition) {
        SMGParams sdkMethodParamsBean = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        DeviceReporter.getInstance().reportAdClickSuccess(context, sdkMethodParamsBean.commonAppInitParams, adPosition);
    }

    @Override
    public String isExistsApps(String json) {
        // The input is parsed into JsonAppBean, and each package name in its list is checked for
        // installation. The result is a JSON object of name to boolean, for example
        // {"com.a":true,"com.b":false}. A duplicate name becomes a single key, and HashMap order
        // does not follow the input order.
        JsonAppBean jsonAppBean = GsonUtils.fromJson(json, JsonAppBean.class);
        Map<String, Boolean> resultInfo = new HashMap<>();
        for (int i = 0; i < jsonAppBean.list.size(); i++) {
            boolean appInstalled = AppUtils.isAppInstalled(jsonAppBean.list.get(i));
            resultInfo.put(jsonAppBean.list.get(i), appInstalled);
        }
        return GsonUtils.toJson(resultInfo);
    }

    @Override
    public void wechatLogin(Context context, LoginCallback loginCallback) {
        // The context must be an Activity, because it is cast before the call. Each Umeng login
        // outcome is forwarded one-to-one to the caller's LoginCallback, with the result map
        // passed as is.
        UmengAPI.getInstance().wechatLogin((Activity) context, new UmengLoginCallback() {
            @Override
            public void LoginSuccess(Map<String, String> resultMap) {
                loginCallback.LoginSuccess(resultMap);
            }
            @Override
            public void loginError(String msg) {
                loginCallback.loginError(msg);
            }
            @Override
            public void loginCancel() {
                loginCallback.loginCancel();
            }
        });
    }

    @Override
    public void share(Activity activity, String url, String title, String description, String thumb, ShareCallback shareCallback) {
        // The share always goes through the WeChat web share of the Umeng wrapper. Success, error
        // and cancel each map straight to the matching ShareCallback method.
        UmengAPI.getInstance().wechatShareWeb(activity, url, title, description,thumb,new UmengShareCallback() {
            @Override
            public void shareSuccess() {
                shareCallback.shareSuccess();
            }
            @Override
            public void shareError() {
                shareCallback.shareError();
            }
            @Override
            public void shareCancel() {
                shareCallback.shareCancel();
            }
        });
    }

    @Override
    public void reportPushToken(Context context, String deviceToken, SMGParams smgParams) {
        // Without a game gid, no report is sent. Otherwise a form with the stable device id, the
        // push token, the fixed os "Android" and the gid is posted to notifyTokenUrl. Both
        // outcomes are only logged, with nothing returned to the caller.
        if(smgParams.commonAppInitParams.cps_gid.isEmpty()){
            Log.e("SDK","\u53cb\u76df\u63a8\u9001\u6ce8\u518c\u4fe1\u606f\u4e0a\u62a5--\u6e38\u620fGID\u4e3a\u7a7a");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("device" , DeviceInfoUtils.getStableDeviceId(context));
        params.put("device_token" , deviceToken);
        params.put("os" , "Android");
        params.put("gid" , smgParams.commonAppInitParams.cps_gid);
        HttpRequests.postForm(ApiUrls.notifyTokenUrl, params, new ResultCallback() {
            @Override
            public void onSuccess(String tag,Object response) {
                LogUtils.i("\u53cb\u76df\u63a8\u9001\u6ce8\u518c\u4fe1\u606f\u4e0a\u62a5--\u6210\u529f--tag--"+tag+"--response-->" + response);
            }

            @Override
            public void onFailure(String tag,Throwable tr) {
                LogUtils.e("SDK","\u53cb\u76df\u63a8\u9001\u6ce8\u518c\u4fe1\u606f\u4e0a\u62a5--\u5931\u8d25--"+tag+"--tr-->" + tr);
            }
        });
    }

    /**
     * The three event methods differ only in payload: a JSON string, a map of values, or the key
     * alone. Each is handed to the matching Umeng statistics call with no checks.
     */
    @Override
    public void umengCustomEventJson(Context context, String eventKey, String json) {
        UmengAPI.getInstance().onCustomEventStatisticsJson(context, eventKey, json);
    }

    @Override
    public void trackEvent(Context context, String eventKey, Map<String, Object> eventValue) {
        UmengAPI.getInstance().onCustomEventStatisticsMap(context, eventKey, eventValue);
    }

    @Override
    public void umengEvent(Context context, String eventKey) {
        UmengAPI.getInstance().onEventStatistics(context, eventKey);
    }

    @Override
    public void promotionLogin(String userId) {
        // The promotion methods are direct pass-throughs. Nothing here validates ids or remembers
        // the logged-in user.
        PromotionReportAPI.getInstance().login(userId);
    }

    @Override
    public void promotionRegister(String accountId, boolean isNew) {
        PromotionReportAPI.getInstance().register(accountId, isNew);

    }

    @Override
    public void promotionPay(String orderId, String platformOrderId, String description, int priceCents, String priceYuan, String channelNo, boolean isValidUser, int chargeCount) {
        // Both price forms are forwarded as given. Nothing here converts cents to yuan or checks
        // that the two agree, so the caller must supply both.
        PromotionReportAPI.getInstance().pay(orderId, platformOrderId, description, priceCents, priceYuan, channelNo, isValidUser, chargeCount);
    }

    @Override
    public void promotionUpgrade(String description, int level) {
        PromotionReportAPI.getInstance().upgrade(description, level);
    }

    @Override
    public void exit(Activity activity, CommonAdParams commonAdParams, String appListJson) {
        // appListJson 为引流应用列表的 json，为空或格式错误时不展示引流
        ExitDialog exitDialog;
        // Empty JSON, or JSON that fails to parse, falls back to an empty list with the promotion
        // section turned off, so the exit dialog is always shown. A null appListJson throws inside
        // the try block and also takes the fallback.
        try {
            if(appListJson.isEmpty()){
                exitDialog = new ExitDialog(activity, commonAdParams, new ArrayList<>(),false);
            }else{
                // The anonymous TypeToken subclass keeps the generic List<AppInfo> type, so Gson
                // builds AppInfo elements rather than generic maps.
                Type typeList = new TypeToken<List<AppInfo>>() {}.getType();
                List<AppInfo> appInfoList = GsonUtils.fromJson(appListJson, typeList);
                exitDialog = new ExitDialog(activity, commonAdParams, appInfoList,true);
            }
        } catch (Exception e) {
            Log.i("SDK", "exit: \u5f15\u6d41json\u683c\u5f0f\u9519\u8bef");
            exitDialog = new ExitDialog(activity, commonAdParams,  new ArrayList<>(),false);
        }
        // Exactly one of the three branches has assigned exitDialog by this point, so it is always
        // shown.
        exitDialog.show();
    }

    @Override
    public void verifyCaptcha(Context context, int captchaDrawableRes, CaptchaMatchCallback captchaMatchCallback) {
        CaptchaDialog captchaDialog = new CaptchaDialog(context,captchaDrawableRes).setCallback(captchaMatchCallback);
        WindowManager.LayoutParams params = captchaDialog.getWindow().getAttributes();
        // The dialog width is 90% of the app screen width, truncated by the int cast: 1080 px
        // gives 972 and 1079 gives 971. The change takes effect only because the attributes are
        // written back with setAttributes before show.
        params.width = (int) (ScreenUtils.getAppScreenWidth() * 0.9);
        captchaDialog.getWindow().setAttributes(params);
        captchaDialog.show();
    }

    @Override
    public void showFoxWall(Activity activity, int slotId, ViewGroup viewContainer) {
        // Clearing the container first means repeated calls leave a single wall view in it.
        viewContainer.removeAllViews();
        FoxWallView adView = new FoxWallView(activity, 0);
        // 将页面容器添加到界面
        viewContainer.addView(adView);

        // Every callback only logs, so no ad event, failure or close ever reaches the caller of
        // showFoxWall.
        adView.setAdListener(new FoxListener() {
            @Override
            public void onReceiveAd() {
                Log.i("========", "onReceiveAd");  // 广告请求成功
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.i("========", "onFailedToReceiveAd");  // 广告请求失败
            }

            @Override
            public void onLoadFailed() {
                Log.i("========", "onLoadFailed");  // 数据加载失败
            }

            @Override
            public void onCloseClick() {
                Log.i("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                Log.i("========", "onAdClick");
            }

            @Override
            public void onAdExposure() {
                Log.i("========", "onAdExposure");
            }

            @Override
            public void onAdActivityClose(String adId) {
                Log.i("========", "onAdActivityClose" + adId);
            }
        });

    // 请求广告数据接口
        adView.loadAd(slotId);

    }

    @Override
    public void openWebView(Context context, String url) {
        // This opens the url in WebActivity through the HOME_URL extra. A
        // non-Activity context may need FLAG_ACTIVITY_NEW_TASK for startActivity.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("HOME_URL",url);
        context.startActivity(intent);
    }

}
