/*
 * Runs blocking HTTP GET and POST requests with HttpURLConnection and delivers each outcome to a
 * ResultCallback on the main thread. postForm encodes its map with UrlParamsBuilder and hands the
 * bytes to postBytes. postBytes and get both read the whole body through readStream, then post
 * notifySuccess or notifyFailure with the inherited runOnMainThread. The request methods block the
 * calling thread, so HttpRequests runs them on worker threads.
 */
package com.lanrenia.smsdk.http;

import android.accounts.NetworkErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient extends MainThreadExecutor {
    /**
     * 发送表单
     */
    public void postForm(String url, Map<String, Object> params,
                         ResultCallback resultCallback) {
        String queryString = UrlParamsBuilder.toQueryString(params);
        // A null or empty params map gives an empty body.
        byte[] postBytes = queryString.getBytes();

        // The body was encoded by getBytes() with the platform default charset, and its byte
        // length becomes the Content-Length header.
        postBytes(url, postBytes, "application/x-www-form-urlencoded", resultCallback);

    }

    /**
     * Calls notifySuccess only for status 200; any other status or any exception, such as one from
     * a malformed url or a null postBytes, goes to notifyFailure instead.
     */
    public void postBytes(String url, byte[] postBytes, String contentType, ResultCallback resultCallback) {

        HttpURLConnection connection = null;

        try {
            // TimeoutConfig is read at each call, so changing it affects later requests only.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TimeoutConfig.connectTimeout);
            connection.setRequestMethod("POST");
            connection.setReadTimeout(TimeoutConfig.readTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Char-Set", "UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(postBytes.length));

            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(postBytes);
            outputStream.flush();
            outputStream.close();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = connection.getInputStream();
                String result = readStream(inputStream);
                notifySuccess(url, result, resultCallback);
            } else {
                // Non-200 codes, including other 2xx ones, are thrown so they reach the same catch
                // and failure callback as I/O errors.
                throw new NetworkErrorException(connection.getURL().toString()+" response status is " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(url, e, resultCallback);
        } finally {
            // The body is already a String by now, so the posted callback does not depend on this
            // connection.
            if (connection != null) {
                connection.disconnect();
            }

        }

    }

    /**
     * 请求
     */
    public void get(String url, ResultCallback resultCallback) {

        HttpURLConnection connection = null;
        try {
            URL getUrl = new URL(url);
            connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TimeoutConfig.connectTimeout);
            connection.setReadTimeout(TimeoutConfig.readTimeout);


            // Same status rule as postBytes: only 200 yields notifySuccess, and anything else is
            // thrown and reported through notifyFailure.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = connection.getInputStream();
                String result = readStream(inputStream);
                notifySuccess(url, result, resultCallback);
            } else {
                throw new NetworkErrorException(connection.getURL().toString()+"response status is "+responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(url, e, resultCallback);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 带参数的请求
     */
    public void getWithParams(String url, Map<String, Object> params, ResultCallback resultCallback) {
        get(url + "?" + UrlParamsBuilder.toQueryString(params), resultCallback);

    }

    /**
     * 读取内容
     */
    private String readStream(InputStream inputStream) throws IOException {

        // Reads in 1024-byte chunks until read returns -1, then closes the stream; an empty body
        // gives an empty String.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inputStream.close();
        // toString() decodes the collected bytes with the platform default charset.
        String result = outStream.toString();
        outStream.close();
        return result;
    }

    public void notifyFailure(final String url, final Throwable error, final ResultCallback callback) {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                callback.onFailure(url, error);
            }
        });
    }

    public void notifySuccess(final String url, final Object result, final ResultCallback callback) {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(url, result);
            }
        });

    }
}
