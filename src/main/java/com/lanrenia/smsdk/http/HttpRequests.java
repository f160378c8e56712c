/*
 * Static entry points that run each HttpClient request on a newly started thread, so the caller's
 * thread does not wait for the network. All of them share one static HttpClient, and results
 * arrive on the main thread through its callbacks.
 */
package com.lanrenia.smsdk.http;

import java.util.Map;

public class HttpRequests {
    /**
     * Shared by every thread, so its lazily created main Handler is reused across requests.
     */
    private static HttpClient httpClient = new HttpClient();

    public static void get(final String url, final ResultCallback resultCallback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                httpClient.get(url, resultCallback);
            }
        }).start();
    }

    public static void getWithParams(final String url, final Map<String, Object> params, final ResultCallback resultCallback) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                httpClient.getWithParams(url, params, resultCallback);
            }
        }).start();
    }

    public static void postForm(final String url, final Map<String, Object> params, final ResultCallback resultCallback) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                httpClient.postForm(url, params, resultCallback);
            }
        }).start();

    }
}
