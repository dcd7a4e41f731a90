/*
 * Runs the splash screen's App Check against a local HTTP server on the port of the
 * NBEAT_APPCHECK_URL environment variable, or with nothing listening. A refusal shows an update
 * button that opens the update URL. A failure shows a retry button after the splash's 1.8 s, and
 * retry runs the check again. A result that arrives after one was handed in, or after the splash
 * is gone, is ignored. Every test starts with AppCheckState.passed false.
 */
package com.nx.nbeat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appcheck.AppCheckResult;
import appcheck.AppCheckServer;
import appcheck.AppCheckState;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void notPassed() {
        AppCheckState.passed = false;
    }

    /** Waits until the App Check thread has handed in its result. */
    private static SplashActivity checked(SplashActivity activity) throws Exception {
        // Polls every 25 ms for at most 5 s.
        for (int i = 0; i < 200 && !activity.launched.get(); i++) Thread.sleep(25);
        return activity;
    }

    @Test
    public void refusalShowsUpdateThatOpensItsUrl() throws Exception {
        // The app's check address names this port, so the server is bound there and stopped in
        // finally to free it for later tests.
        HttpServer server = AppCheckServer.start(new URL(System.getenv("NBEAT_APPCHECK_URL")).getPort());
        try {
            SplashActivity activity = checked(Robolectric.buildActivity(SplashActivity.class).setup().get());
            // The button appears only once 1.8 s of splash have gone by.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
            Button button = activity.findViewById(R.id.btn_action);
            assertEquals(activity.getString(R.string.app_check_update), button.getText().toString());
            button.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(AppCheckServer.UPDATE_URL, opened.getDataString());
            assertFalse(AppCheckState.passed);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServerShowsRetryAfterTheSplashAndRetryChecksAgain() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = checked(controller.get());
        // A later result, even a pass, is dropped.
        activity.proceed(new AppCheckResult(true, null, null, null, false));
        // The splash animations have already moved the clock on; the result waits for 1.8 s in all.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1799 - (SystemClock.elapsedRealtime() - activity.startTimeMs)));
        assertNull(activity.findViewById(R.id.btn_action));
        // That last millisecond reaches 1.8 s, and the retry button appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Button button = activity.findViewById(R.id.btn_action);
        assertEquals(activity.getString(R.string.app_check_retry), button.getText().toString());
        assertFalse(AppCheckState.passed);
        // A failure starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        button.performClick();
        shadowOf(getMainLooper()).idle();
        // Retry recreates the activity, so the controller now holds a new instance, which checks
        // again and fails again.
        SplashActivity again = checked(controller.get());
        assertNotSame(activity, again);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(activity.getString(R.string.app_check_retry),
                ((Button) again.findViewById(R.id.btn_action)).getText().toString());
    }

    @Test
    public void resultAfterTheSplashIsDestroyedIsDropped() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        int port = new URL(System.getenv("NBEAT_APPCHECK_URL")).getPort();
        // This server holds each request until release and then answers 500, so the check stays
        // pending while the splash is torn down.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            controller.pause().stop().destroy();
            // The App Check thread hands in its result only now, after the splash is gone.
            release.countDown();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Waits up to 5 s for each thread named AppCheck, so its result has been posted
                // before the looper runs.
                if (thread.getName().equals("AppCheck")) thread.join(5000);
            }
            // 3.5 s covers the 1.8 s splash delay with room to spare, and no button may appear on
            // the destroyed activity.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
            assertNull(controller.get().findViewById(R.id.btn_action));
        } finally {
            server.stop(0);
        }
    }
}
