/*
 * Values UmengAPI.init reads: log switch, app key, push secret, WeChat credentials, channel.
 */
package com.lanrenia.smsdk.api.params;

public class UmengParams {
    public boolean isSetLog;
    public String umengAppKey;
    public String pushSecret;
    public String umengWechatAppId;
    public String umengWechatAppSecret;
    public String umengChannel;
}
