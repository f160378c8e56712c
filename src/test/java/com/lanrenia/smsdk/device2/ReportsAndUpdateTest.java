/*
 * Tests the SDK's network side against a new SdkServerStandIn for each test: CPS ad reports with
 * their fields and sign, the storing and resend of a failed report, form posting, and the update
 * check with its APK download. The server is created before the game screen, so the activity's
 * startup requests reach it too. Requests complete off the test's thread, so results are read
 * through TestSupport.waitFor and the server's received lists. The last test calls AesDecryptor
 * and Base64Util directly.
 */
package com.lanrenia.smsdk.device2;

import static com.lanrenia.smsdk.TestSupport.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrenia.smsdk.TestSupport;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.lanrenia.smsdk.crypto.AesDecryptor;
import com.lanrenia.smsdk.crypto.Base64Util;
import com.lanrenia.smsdk.http.HttpRequests;
import com.lanrenia.smsdk.http.PrefsHelper;
import com.lanrenia.smsdk.http.ResultCallback;
import com.lanrenia.smsdk.standin.SdkServerStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CPS reports and their resend, and the update check, against the SDK servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsAndUpdateTest {
    private final SMGameAPI api = SMGameAPI.getInstance();
    private SdkServerStandIn server;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must come first: startGame reuses whatever server exists, and a new one starts with
        // nothing received.
        server = TestSupport.server();
        activity = TestSupport.startGame();
    }

    @Test
    public void adReportsCarryTheirPositionAndSign() throws Exception {
        api.cpsAdClick(activity, "p1");
        api.cpsAdDownloadClick(activity, "p2");
        api.cpsAdClickSuccess(activity, "p3");
        // Report kinds in call order; index i pairs with position p(i+1), so the second path
        // carries p2.
        String[] paths = {"/device/adclick", "/device/addownclick", "/device/adclicksuccess"};
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            // Each report arrives asynchronously; a size of exactly 1 also shows it was not sent
            // twice.
            TestSupport.waitFor(() -> server.received(path).size() == 1);
            Map<String, String> fields = server.received(path).get(0).fields;
            // adtype csj and gid 49 are the same for each kind; only the position changes.
            assertEquals("p" + (i + 1) + " csj 49", fields.get("adposition") + " " + fields.get("adtype") + " " + fields.get("gid"));
            // Signing the received fields again and comparing shows that sign covers every field
            // except oaid.
            assertEquals(TestSupport.sign(fields), fields.get("sign"));
        }
    }

    @Test
    public void aFailedReportIsResentAndDroppedOnlyAfterAGoodAnswer() throws Exception {
        // A 500 answer makes the report fail, so the SDK keeps it in prefs under its url.
        server.answer("/device/adclick", 500, "down");
        // A position containing a space, & and = shows the value survives encoding unchanged.
        api.cpsAdClick(activity, "top & left=1");
        TestSupport.waitFor(() -> !PrefsHelper.getString(activity, ApiUrls.adClickUrl, "").isEmpty());
        Map<String, String> posted = server.received("/device/adclick").get(0).fields;
        assertEquals("top & left=1", posted.get("adposition"));
        assertEquals(TestSupport.sign(posted), posted.get("sign"));

        // A 200 answer with code 1 still counts as a failed resend: the logged line appears and
        // the stored report stays.
        server.answer("/device/adclick", 200, "{\"code\":1}");
        DeviceReporter.getInstance().retryFailedReports(activity);
        TestSupport.waitFor(() -> logged("SMGameAPI", "(数据补救失败)"));
        assertFalse(PrefsHelper.getString(activity, ApiUrls.adClickUrl, "").isEmpty());

        // A 200 answer with no body is taken as success and clears the stored report.
        server.answer("/device/adclick", 200, null);
        DeviceReporter.getInstance().retryFailedReports(activity);
        TestSupport.waitFor(() -> PrefsHelper.getString(activity, ApiUrls.adClickUrl, "").isEmpty());
        // The third request, after the first post and the failed retry; the resend uses GET, and
        // the position still arrives unchanged.
        SdkServerStandIn.Received resent = server.received("/device/adclick").get(2);
        assertEquals("GET top & left=1", resent.method + " " + resent.fields.get("adposition"));
    }

    @Test
    public void aFormWithNoFieldsIsPostedEmpty() throws Exception {
        List<String> results = new ArrayList<>();
        // An empty map still produces a request that the server accepts, with no fields.
        HttpRequests.postForm(server.baseUrl() + "/form", new HashMap<>(), new ResultCallback() {
            @Override
            public void onSuccess(String tag, Object result) {
                results.add("success");
            }

            @Override
            public void onFailure(String tag, Throwable throwable) {
                results.add("failure");
            }
        });
        TestSupport.waitFor(() -> results.equals(Collections.singletonList("success")));
        assertTrue(server.received("/form").get(0).fields.isEmpty());
    }

    @Test
    public void anOlderVersionDownloadsTheUpdateACurrentOneDoesNot() throws Exception {
        // Same version as the server's 2.0.0: the config is fetched and logged, and no APK is
        // downloaded.
        api.checkUpdate(activity, 3, "2.0.0", "com.lanrenia.smsdk.api", 0, "default");
        TestSupport.waitFor(() -> logged("SMGameAPI", "\"version\":\"2.0.0\""));
        // The older 1.9.0 leads to the download, which logs "done: ".
        api.checkUpdate(activity, 1, "1.9.0", "com.lanrenia.smsdk.api", 0, "default");
        TestSupport.waitFor(() -> logged("SMGameAPI", "done: "));
        // Exactly one APK fetch across both checks, so the current version downloaded nothing.
        assertEquals(1, server.received(SdkServerStandIn.APK_PATH).size());
        // get(1) is the second config request; it carries the caller's version with a fixed
        // platform and tag.
        assertEquals("1.9.0 android chuangqu", server.received("/Gameapi/getApkConfig").get(1).fields.get("version")
                + " " + server.received("/Gameapi/getApkConfig").get(1).fields.get("platform")
                + " " + server.received("/Gameapi/getApkConfig").get(1).fields.get("tag"));
        // Saved as smallgame.apk in the cache dir, the same length as the bytes served.
        assertEquals(SdkServerStandIn.APK_BYTES.length, new File(activity.getCacheDir(), "smallgame.apk").length());
    }

    @Test
    public void anUpdateAnswerWithTheWrongKeyIsLoggedAsAFailure() throws Exception {
        // The data field is valid Base64 but not encrypted with the expected key, so reading it as
        // JSON fails and a JSONException is logged.
        server.answer("/Gameapi/getApkConfig", 200, "{\"code\":1,\"data\":\"aGVsbG8gd29ybGQgMTIzNA==\"}");
        api.checkUpdate(activity, 1, "1.9.0", "com.lanrenia.smsdk.api", 0, "default");
        TestSupport.waitFor(() -> logged("SMGameAPI", "更新失败-->org.json.JSONException"));
    }

    @Test
    public void aesAndBase64DecodeGoodInputAndRefuseMalformed() throws Exception {
        // A round trip: encrypts with AES/ECB/PKCS5Padding under the same 16-byte key, then checks
        // that decrypt restores the text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("{\"sfgx\":\"xyx\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("{\"sfgx\":\"xyx\"}", AesDecryptor.decrypt("YOUR_AES_KEY_16B", encrypted));
        // CR and LF are skipped, so "aGVs" and "bG8=" join to "hello".
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), Base64Util.decode("aGVs\r\nbG8="));
        assertArrayEquals("hel".getBytes(StandardCharsets.UTF_8), Base64Util.decode("aGVs"));
        // Seven characters is not a multiple of four, so the input is refused with null rather
        // than padded.
        assertNull(Base64Util.decode("aGVsbG8"));
        // $ is outside the Base64 alphabet, so the result is null.
        assertNull(Base64Util.decode("aG$sbG8="));
        // Empty input gives an empty array, not null.
        assertTrue(Base64Util.decode("").length == 0);
    }
}
