/*
 * Stand-in for the OAID library (a device's advertising id from its maker's identifier service,
 * not served by any registry here). This device has no such service, so the id is "", as the
 * library answers on devices without one.
 */
package com.zsrun.androidoaid;

import android.app.Application;
import android.util.Log;

public class AndroidOAIDAPI {
    private static AndroidOAIDAPI instance;

    public static synchronized AndroidOAIDAPI getInstance() {
        if (instance == null) {
            instance = new AndroidOAIDAPI();
        }
        return instance;
    }

    public void initApplication(Application application) {
        Log.i("AndroidOAIDAPI", "no identifier service on this device: OAID unsupported");
    }

    public String getOAID() {
        return "";
    }
}
