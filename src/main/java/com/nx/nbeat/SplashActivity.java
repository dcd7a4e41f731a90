package com.nx.nbeat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import actions.ResultRunnable;
import actions.SplashRunnable;
import actions.StringClickListener;
import actions.TargetClickListener;

import appcheck.AppCheckResult;

/**
 * Shows the splash animation while App Check runs on a background thread.
 * The App Check result is handled no earlier than {@link #MIN_SPLASH_MS}
 * after the screen was created.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Minimum time on screen; the safety timeout is this plus 1700 ms, so it fires 3500 ms after
     * onCreate.
     */
    private static final long MIN_SPLASH_MS = 1800L;

    public final Handler       mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean launched    = new AtomicBoolean(false);
    public long                startTimeMs;

    // ── Lifecycle ─────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // elapsedRealtime is monotonic, so changing the wall clock does not shorten or stretch the
        // splash.
        startTimeMs = SystemClock.elapsedRealtime();

        final View   card      = findViewById(R.id.splash_card);
        final View[] textViews = {
                findViewById(R.id.splash_title),
                findViewById(R.id.splash_subtitle),
                findViewById(R.id.splash_tagline)
        };

        // Card: fade + scale
        card.setAlpha(0f);
        card.setScaleX(0.82f);
        card.setScaleY(0.82f);
        card.animate()
                .alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(650)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // Text: fade in after card
        for (final View v : textViews) {
            v.setAlpha(0f);
            // The 380 ms delay starts the text fade while the 650 ms card animation is still
            // running.
            v.animate().alpha(1f).setStartDelay(380).setDuration(600).start();
        }

        // Start App Check on a background thread immediately
        new Thread(new SplashRunnable(this, 0), "AppCheck").start();

        // Safety timeout
        mainHandler.postDelayed(
                new SplashRunnable(this, 1),
                MIN_SPLASH_MS + 1700L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout and any posted result, and marks the result as handled so
        // that one handed in later is dropped; none of them runs after the activity is destroyed.
        launched.set(true);
        mainHandler.removeCallbacksAndMessages(null);
    }

    // ── Flow ──────────────────────────────────────────────────────────────

    /**
     * Handles the App Check result only once, after the minimum splash
     * duration has passed.
     */
    public final void proceed(final AppCheckResult result) {
        // compareAndSet lets both the background thread and the main thread call this, and only
        // the first call gets past it; later results, and any after onDestroy, are dropped.
        if (!launched.compareAndSet(false, true)) return;

        // Example: a result after 500 ms waits another 1300 ms; after 2000 ms the difference is
        // negative, so max clamps it to 0 and handling is immediate.
        final long remaining =
                Math.max(0L, MIN_SPLASH_MS - (SystemClock.elapsedRealtime() - startTimeMs));

        // Posting to the main-looper handler runs result handling on the UI thread, and it is
        // dropped if onDestroy clears the handler first.
        mainHandler.postDelayed(new ResultRunnable(this, result, 0), remaining);
    }

    // ── Error screen ──────────────────────────────────────────────────────

    public final void showError(String title, String message,
                                String updateUrl, boolean retry) {
        // Replaces the splash layout; the views looked up below come from this new layout.
        setContentView(R.layout.activity_error);

        TextView tvTitle = findViewById(R.id.error_title);
        TextView tvMsg   = findViewById(R.id.error_message);
        Button   btn     = findViewById(R.id.btn_action);

        tvTitle.setText(title != null ? title : "");
        tvMsg.setText(message != null ? message : "");

        if (retry) {
            btn.setText(R.string.app_check_retry);
            btn.setOnClickListener(new TargetClickListener(4, this));
        } else {
            btn.setText(R.string.app_check_update);
            // A null or empty update URL falls back to this app's store page, built from the
            // package name.
            final String url = (updateUrl != null && !updateUrl.isEmpty())
                    ? updateUrl
                    : "https://play.google.com/store/apps/details?id=" + getPackageName();
            btn.setOnClickListener(new StringClickListener(this, url, 0));
        }
    }
}
