package com.lanrenia.smsdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Device values for the reports. Hardware ids that the system withholds come back as "".
 */
public class DeviceInfoUtils {
    private static final String PREFS = "smsdk_device";

    /**
     * A random id made at the first call and kept in the app's preferences, so it stays the same
     * across calls and restarts of the app.
     */
    public static String getStableDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // 32 hex characters, since the dashes are removed.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes before returning; two threads making the first call together may each
            // store a different id.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission this throws, and "" comes back.
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A UUID derived from the Android id, the same for every call on this device.
     */
    public static String getUuid(Context context) {
        // A missing Android id becomes the text "null", so every such device gets the same UUID.
        return UUID.nameUUIDFromBytes(androidId(context).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Newer systems return a fixed dummy address instead of the real one.
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceMd5(Context context) {
        // The three values are joined with no separator; the result is 32 lower-case hex
        // characters.
        return EncryptUtils.encryptMD5ToString(androidId(context) + Build.MANUFACTURER + Build.MODEL).toLowerCase(Locale.ROOT);
    }

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        // String.valueOf turns a null id into "null", so callers never get null.
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
