/*
 * Stand-in for the Fox (tuia) ad SDK (an ad service, not served by any registry here): loadAd
 * fills the view with a plain placeholder and reports receive and exposure; before FoxSDK.init it
 * reports a failed request.
 */
package com.lechuan.midunovel.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FoxWallView extends FrameLayout {
    private FoxListener listener;

    public FoxWallView(Context context, int style) {
        super(context);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        if (!FoxSDK.initialised) {
            listener.onFailedToReceiveAd();
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("AD " + slotId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(123, 31, 162));
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onReceiveAd();
        listener.onAdExposure();
    }
}
