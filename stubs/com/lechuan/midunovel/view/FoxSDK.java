/*
 * Stand-in for the Fox (tuia) ad SDK (an ad service, not served by any registry here).
 */
package com.lechuan.midunovel.view;

import android.app.Application;

public class FoxSDK {
    static boolean initialised;

    public static void init(Application application) {
        initialised = true;
    }
}
