/*
 * Checks that two web-view activities pick their help page from the intent's "type" extra and load
 * it under StringUtil.waddr, and that the loaded address really serves that page.
 * StandInSupport.connect() runs before each test. Each test then reads the URL that the activity's
 * WebView last loaded, through the Robolectric shadow. It compares that URL with StringUtil.waddr
 * plus a fixed help path and fetches it over HTTP to check the content.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The help pages load from the web address the app got from config/getcip. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void connect() throws Exception {
        StandInSupport.connect();
    }

    @Test
    public void webViewActivityLoadsThePrivacyPage() throws Exception {
        // Type 1 makes WebViewActivity load privacy.html, as the assertion below expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // Under Robolectric the WebView shadow only records the URL given to it and renders
        // nothing, so the page content is checked separately by fetch.
        String url = shadowOf((WebView) activity.findViewById(R.id.web_privacy)).getLastLoadedUrl();

        assertEquals(StringUtil.waddr + "/help/fliqloclock/privacy.html", url);
        // The body must contain 隐私政策 (privacy policy), so a 200 with some other page still fails.
        assertTrue(fetch(url).contains("隐私政策"));
    }

    @Test
    public void privacyWebActivityLoadsTheAgreementWithItsTitle() throws Exception {
        // Type 0 selects server.html, and the "title" extra is what the activity puts in tv_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyWebActivity.class)
                .putExtra("type", 0).putExtra("title", "用户协议");
        PrivacyWebActivity activity = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();

        String url = shadowOf((WebView) activity.findViewById(R.id.web_privacy)).getLastLoadedUrl();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(StringUtil.waddr + "/help/fliqloclock/server.html", url);
        assertTrue(fetch(url).startsWith("<!DOCTYPE html>"));
    }

    /** What a browser gets from the address: the page the stand-in serves. */
    private static String fetch(String url) throws Exception {
        // Opens a plain HTTP connection to the loaded address. Any status other than 200 fails the
        // test before the body is read.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the body in 4096-byte chunks until read reports the end of the stream. It
            // then decodes the whole body as UTF-8, so the Chinese text that the privacy test
            // looks for compares correctly.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
