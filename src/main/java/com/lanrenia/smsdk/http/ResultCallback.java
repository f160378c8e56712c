/*
 * Request result, delivered on the main thread; response is the body String.
 */
package com.lanrenia.smsdk.http;

public interface ResultCallback {
    void onFailure(String url, Throwable error);

    void onSuccess(String url, Object response);
}
