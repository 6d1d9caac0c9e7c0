/*
 * Tests CheckVersionAsyncTask against a local HTTP server started before each test, and the
 * download prompt on the fruits stage. The server answers every path with the current page text.
 * check runs a task to completion and drains the main looper, so the callback has delivered its
 * status before check returns.
 */
package com.evravo.fruits.tools;

import static android.os.Looper.getMainLooper;
import static com.evravo.gamestage.MainTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evravo.fruits.Main;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-w800dp-h480dp-land-mdpi")
public class VersionCheckTest {
    HttpServer server;
    String page;
    String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port; the real one is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // page is read on each request, so a test can change it between checks.
            byte[] body = page.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String check(String url, String oldVersion) throws Exception {
        final String[] status = new String[1];
        CheckVersionAsyncTask task = new CheckVersionAsyncTask(RuntimeEnvironment.getApplication(), oldVersion);
        task.setOnSuccess(new OnPostSuccessListener() {
            @Override
            public void OnSuccess(String s) {
                status[0] = s;
            }
        });
        // get() waits for the background work. The result is delivered on the main looper, which
        // idle then runs.
        task.execute(url).get();
        shadowOf(getMainLooper()).idle();
        return status[0];
    }

    @Test
    public void reportsOnlyAnotherVersionAsNew() throws Exception {
        // With 1.0 installed, a page listing 2.0 gives "false". A matching 2.0, a page with no
        // version, or a failed fetch all give "true".
        page = "\"softwareVersion\": \"1.0\"\n\"softwareVersion\": \"2.0\"\n";
        assertEquals("false", check(url, "1.0"));
        assertEquals("true", check(url, "2.0"));
        page = "no version here";
        assertEquals("true", check(url, "1.0"));
        // Port 1 normally has nothing listening, so the fetch fails.
        assertEquals("true", check("http://127.0.0.1:1/", "1.0"));
    }

    /**
     * Sends a down and then an up at one point through the root view; fruits acts on the up.
     */
    static void touch(float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            Main.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @Test
    public void anotherVersionShowsThePromptOnTheFruitsStage() throws Exception {
        page = "<script>{\"softwareVersion\": \"2.0\"}</script>";
        Main.VersionUrl = url;
        Robolectric.setupActivity(Main.class);
        // By 5600 ms MainTest sees the fruits stage, so 6000 ms is past the intro. The loop then
        // waits up to 100 frames, with real sleeps, for the check to show the prompt.
        idle(6000);
        for (int i = 0; i < 100 && !Main.MsgBg.contains(400, 200); i++) {
            Thread.sleep(50);
            idle(16);
        }
        assertTrue(Main.MsgBg.contains(400, 200));
        // 300,300 is on the Yes button: the view intent must carry VersionUrl and the prompt must
        // hide.
        touch(300, 300);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertFalse(Main.MsgBg.contains(400, 200) || Main.MsgYesbtn.contains(300, 300));
        // The prompt is shown again by hand to test No at 500,300, which hides it without starting
        // any activity.
        Main.MsgBg.setVisible(true);
        Main.MsgYesbtn.setVisible(true);
        Main.MsgNobtn.setVisible(true);
        touch(500, 300);
        assertFalse(Main.MsgBg.contains(400, 200) || Main.MsgNobtn.contains(500, 300));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
