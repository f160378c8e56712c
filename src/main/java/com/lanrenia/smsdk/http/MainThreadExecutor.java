/*
 * Posts runnables to the main looper through one Handler, created on first use and then reused.
 */
package com.lanrenia.smsdk.http;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadExecutor {
    private Handler mainHandler;

    protected void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
