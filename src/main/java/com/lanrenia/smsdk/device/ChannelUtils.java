package com.lanrenia.smsdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel the app was built for: the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Returns "" when the manifest names no channel.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = getChannel(context);
        return channel.isEmpty() ? defaultChannel : channel;
    }
}
