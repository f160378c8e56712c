package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.smsdk.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric against the SDK servers' stand-in: GameApplication, then
 * AppActivity through create, start, resume, pause, stop and destroy. Run with the README's start
 * command; the app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SdkServerStandIn server = new SdkServerStandIn("YOUR_AES_KEY_16B", "1.0.0");
        server.pointApiUrlsHere();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Polls up to 30 times at 100 ms, about 3 s, for the login report, running posted
        // main-thread work each round; then 500 ms more for late requests.
        for (int i = 0; i < 30 && server.received("/Device/login_log").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        server.stop();
    }
}
