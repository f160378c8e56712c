/*
 * Drives the SDK's dialogs and the in-app web page in Robolectric. setUp starts the game activity
 * through TestSupport and fills the shared ad params that exit() receives. Each dialog test calls
 * SMGameAPI, takes the newest dialog from ShadowDialog, and works its views by resource id: it
 * reads child counts and adapters, presses buttons, and feeds the captcha's SeekBar. It then
 * checks whether the dialog is still showing. The web test follows the intent that
 * Advert.openInnerWebUrl starts into a WebActivity built from that intent.
 */
package com.lanrenia.smsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrenia.smsdk.TestSupport;
import com.lanrenia.smsdk.api.R;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.lanrenia.smsdk.api.callback.CaptchaMatchCallback;
import com.lanrenia.smsdk.api.params.CommonAdParams;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Advert;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exit dialog, slide captcha and in-app web page.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppActivity activity;
    /**
     * Built once per test instance. setUp sets a TopOn flow placement and a 300 px height on it
     * before every exit() call uses it.
     */
    private final CommonAdParams params = new CommonAdParams();

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startGame();
        params.topon_flowAdCodeId = "YOUR_TOPON_FLOW_PLACEMENT_ID";
        params.flowAdHPx = 300;
    }

    @Test
    public void exitDialogListsAppsShowsTheFlowAdAndCancels() {
        // A one-app JSON list whose icon is empty and whose download URL is on loopback port 1.
        // The download is only queued, never fetched, because Robolectric's ShadowDownloadManager
        // just records requests.
        SMGameAPI.getInstance().exit(activity, params, "[{\"appName\":\"Game A\",\"packageName\":\"com.example.a\","
                + "\"icon\":\"\",\"downloadUrl\":\"http://127.0.0.1:1/a.apk\"}]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One child in ad_container shows that the flow ad was placed in the dialog.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_container)).getChildCount());
        RecyclerView.Adapter adapter = ((RecyclerView) dialog.findViewById(R.id.recycler)).getAdapter();
        // Creates and binds the row for position 0 by hand through the adapter, so the check does
        // not depend on the RecyclerView laying out its rows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) dialog.findViewById(R.id.recycler), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Game A", ((TextView) holder.itemView.findViewById(R.id.app_name)).getText().toString());
        // not installed: the tap downloads it
        holder.itemView.performClick();
        // The app is not installed, so the tap queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogWithMalformedJsonShowsNoList() {
        // "[{oops" cannot be parsed. The dialog still shows but gets no list adapter, and its
        // close button dismisses it, just as cancel does in the test above.
        SMGameAPI.getInstance().exit(activity, params, "[{oops");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(((RecyclerView) dialog.findViewById(R.id.recycler)).getAdapter());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void captchaMatchesOnlyAtThePiece() {
        List<String> results = new ArrayList<>();
        // The callbacks append to one list, so the test checks both the outcomes and their order.
        SMGameAPI.getInstance().captcha(activity, R.drawable.sdk_app_icon, new CaptchaMatchCallback() {
            @Override
            public void matchSuccess() {
                results.add("success");
            }

            @Override
            public void matchFailed() {
                results.add("failed");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs the main looper's pending work, so the captcha view has a width and the drag
        // positions below are taken after layout.
        TestSupport.idle();
        RxSwipeCaptcha captcha = dialog.findViewById(R.id.captchaView);
        SeekBar bar = dialog.findViewById(R.id.dragBar);
        assertTrue(captcha.getWidth() > 0);

        // A release 40 progress units short of targetX counts as a miss: failed is reported, the
        // bar snaps back to 0, and the dialog stays open for another try.
        drag(bar, captcha.targetX - 40);
        assertEquals("[failed]", results.toString());
        assertEquals(0, bar.getProgress());
        assertTrue(dialog.isShowing());
        // Releasing exactly at targetX matches: success is appended after the earlier failure and
        // the dialog is dismissed.
        drag(bar, captcha.targetX);
        assertEquals("[failed, success]", results.toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Imitates a finger drag by calling the bar's own listener in the order a real drag fires it:
     * start tracking, then the new progress, then stop tracking.
     */
    private static void drag(SeekBar bar, int to) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(to);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void innerWebPageShowsItsUrl() {
        // openInnerWebUrl returns 1 and starts an activity. The test builds WebActivity from that
        // exact intent and expects the WebView as the first child of its content view, having
        // loaded the given URL.
        assertEquals(1, Advert.openInnerWebUrl("http://127.0.0.1:1/help"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/help", shadowOf(webView).getLastLoadedUrl());
    }
}
