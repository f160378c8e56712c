/*
 * Stand-in for the promotion (ad attribution) reporter, which reports to the Kuaishou and
 * Toutiao ad platforms (not served by any registry here, and not reachable). Each report is
 * logged under "PromotionReportAPI" with its values.
 */
package com.zsrun.generalizes.api;

import android.app.Activity;
import android.util.Log;

import com.zsrun.generalizes.params.PromotionInitParams;

public class PromotionReportAPI {
    private static final String TAG = "PromotionReportAPI";
    private static PromotionReportAPI instance;

    public static synchronized PromotionReportAPI getInstance() {
        if (instance == null) {
            instance = new PromotionReportAPI();
        }
        return instance;
    }

    public void init(Activity activity, PromotionInitParams params) {
        Log.i(TAG, "init: KSAppId=" + params.KSAppId + " KSChannel=" + params.KSChannel
                + " TTAppId=" + params.TTAppId + " TTChannel=" + params.TTChannel);
    }

    public void onActivityResume(Activity activity) {
        Log.i(TAG, "onActivityResume: " + activity.getClass().getSimpleName());
    }

    public void onActivityPause(Activity activity) {
        Log.i(TAG, "onActivityPause: " + activity.getClass().getSimpleName());
    }

    public void login(String userId) {
        Log.i(TAG, "login: " + userId);
    }

    public void register(String accountId, boolean isNew) {
        Log.i(TAG, "register: " + accountId + " new=" + isNew);
    }

    public void pay(String orderId, String platformOrderId, String description, int priceCents, String priceYuan,
                    String channelNo, boolean isValidUser, int chargeCount) {
        Log.i(TAG, "pay: " + orderId + " " + platformOrderId + " " + description + " " + priceCents + " "
                + priceYuan + " " + channelNo + " " + isValidUser + " " + chargeCount);
    }

    public void upgrade(String description, int level) {
        Log.i(TAG, "upgrade: " + description + " level=" + level);
    }
}
