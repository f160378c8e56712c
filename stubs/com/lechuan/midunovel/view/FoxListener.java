/*
 * Stand-in for the Fox (tuia) ad SDK (an ad service, not served by any registry here): its events.
 */
package com.lechuan.midunovel.view;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();

    void onAdActivityClose(String adId);
}
