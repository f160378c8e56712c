/*
 * Asks a server whether a newer build exists and, if it does, hands the download to the appupdate
 * DownloadManager. checkUpdate passes package, version, platform, channel and tag to
 * HttpRequests.getWithParams. Its callback parses the response, decrypts the "data" field with
 * AesDecryptor using secretKey, and reads update fields from the decrypted JSON. It calls
 * startDownload only when "sfgx" equals "xyx". startDownload then builds an UpdateConfiguration
 * with logging listeners and configures the shared DownloadManager.
 */
package com.lanrenia.smsdk.crypto;

import android.content.Context;
import android.graphics.Color;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.LogUtils;
import com.lanrenia.smsdk.device2.ApiUrls;
import com.lanrenia.smsdk.http.HttpRequests;
import com.lanrenia.smsdk.http.ResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {

    /**
     * This is used as raw AES key bytes. Its byte length must be 16, 24 or 32, or decrypt returns
     * an empty string and no update is parsed.
     */
    private String secretKey = "YOUR_AES_KEY_16B";

    /**
     * The field is volatile so that the double-checked locking in getInstance never lets another
     * thread see a partly constructed instance.
     */
    private static volatile UpdateHelper instance;

    private UpdateHelper() {
    }

    public static UpdateHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 检测更新
     */
    public void checkUpdate(final int versionCode,
                            final String versionName,
                            String channel,//渠道值
                            final Context context,
                            final String packageName,
                            final int smallIcon, String tag) {

        Map<String, Object> map = new HashMap<>();
        map.put("package_name", packageName);
        map.put("version", versionName);
        map.put("platform", "android");
        map.put("channel", channel);
        map.put("tag", tag);

        // The result reaches the caller only through this callback, because checkUpdate returns
        // nothing.
        HttpRequests.getWithParams(ApiUrls.updateUrl, map, new ResultCallback() {
            @Override
            public void onSuccess(String responseTag, Object response) {
                LogUtils.i("UpdateHelper", "onResponse: tag==" + responseTag);
                LogUtils.i("UpdateHelper", "onResponse: " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A missing field becomes an empty string. It decrypts to an empty string, and
                    // parsing that throws JSONException below.
                    String data = jsonObject.optString("data");
                    String decrypt = AesDecryptor.decrypt(secretKey, data);
                    final JSONObject datas = new JSONObject(decrypt);
                    String sfgx = datas.optString("sfgx");
                    String updateInfo = datas.optString("msg");
                    String size = datas.optString("size");
                    String xzdz = datas.optString("xzdz");//下载地址
                    String version = datas.optString("version");
                    LogUtils.i("UpdateHelper", "onResponse: " + datas);

                    // The constant comes first, so a missing value takes no action rather than
                    // failing.
                    if ("xyx".equals(sfgx)) {
                        // The server's version string is used as the version name, the caller's
                        // versionCode is passed through, and packageName serves as the
                        // FileProvider authority.
                        startDownload(xzdz, context, updateInfo, version, size,
                                smallIcon, versionCode, packageName);
                    }

                } catch (JSONException e) {
                    // Only JSON errors are caught here. They are logged, and no download starts.
                    e.printStackTrace();

                    LogUtils.e("更新失败-->" + e);
                }
            }

            @Override
            public void onFailure(String responseTag, Throwable e) {
                // A failed request is only logged. Nothing is retried.
                LogUtils.e("更新失败-->tag-->" + responseTag + "--tr-->" + e);
            }
        });
    }

    /**
     * 开启下载任务
     *
     * @param apkUrl         apk下载地址
     * @param updateInfo     更新内容
     * @param appVersionName 版本名称
     * @param appSize        apk文件大小
     * @param smallIcon      通知栏小图标
     * @param appVersionCode 当前版本Code，新版本按其加一
     * @param authorities    FileProvider权限
     */
    public void startDownload(String apkUrl,
                              Context context,
                              String updateInfo,
                              String appVersionName,
                              String appSize,
                              int smallIcon, int appVersionCode, String authorities) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(true)
                //设置是否强制更新
                .setForcedUpgrade(false)
                //设置对话框按钮的点击监听
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {

                    }
                })
                //设置下载过程的监听
                .setOnDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {
                        LogUtils.i("UpdateHelper", "更新下载开始-->: ");
                    }

                    @Override
                    public void downloading(int max, int progress) {
                        LogUtils.i("UpdateHelper", "downloading: max-->" + max);
                        LogUtils.i("UpdateHelper", "downloading: progress-->" + progress);

                    }

                    @Override
                    public void done(File apk) {
                        LogUtils.i("UpdateHelper", "done: " + apk.getAbsolutePath());
                    }

                    @Override
                    public void cancel() {
                        LogUtils.i("UpdateHelper", "cancel: ");
                    }

                    @Override
                    public void error(Exception e) {
                        LogUtils.e("UpdateHelper", "error: ", e);
                    }
                });

        // The manager comes from DownloadManager.getInstance, so the settings below apply to that
        // shared manager.
        DownloadManager manager = DownloadManager.getInstance(context);
        // The APK is saved under this same file name whatever the version.
        manager.setApkName("smallgame.apk")
                .setApkUrl(apkUrl)
                .setSmallIcon(smallIcon)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(appVersionCode + 1)
                .setApkVersionName(appVersionName)
                .setApkSize(appSize)
                .setAuthorities(authorities)
                .setApkDescription("更新内容：\n" + updateInfo)
                .download();
    }
}
