/*
 * Reads the build channel from the app's manifest meta-data and falls back to a caller default
 * when none is set.
 */
package com.lanrenia.smsdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app was built for: the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Returns "" when the manifest names no channel.
     */
    public static String getChannel(Context context) {
        // If the package is not found, the stack trace is printed and the method returns "" as
        // when no channel is set.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data; String.valueOf also handles
            // numbers, so a channel written as 1001 comes back as "1001".
            Object channel = info.metaData == null ? null : info.metaData.get(CHANNEL_KEY);
            if (channel != null) {
                return String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = getChannel(context);
        // An empty name counts as missing, so a channel set to "" in the manifest also gives
        // defaultChannel.
        return channel.isEmpty() ? defaultChannel : channel;
    }
}
