/*
 * Maps a cents offset in -50 to +50 onto a padded horizontal track. setCents clamps and stores the
 * target, records whether a needle is shown, and requests a redraw. onDraw eases shownCents toward
 * the target and paints the track, in-tune zone and ticks, then a glow and needle when active.
 * While the needle is more than 0.3 cents from the target, each frame posts the next, so one
 * setCents call drives the whole glide.
 */
package com.nx.nbeat.tuner;

import motion.Easing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal tuning meter.
 * Shows a needle that moves left (flat) or right (sharp) relative to a
 * center zone. The needle is animated smoothly toward a target.
 *
 * Usage:
 *   setCents(+10f, true)  → needle moves right, "active" colour (orange)
 *   setCents(+2f,  true)  → needle near center, "on-pitch" colour (green)
 *   setCents(0f,   false) → no needle, only the track and ticks are drawn
 */
public class TuningMeterView extends View {

    /**
     * The track ends stand for ±50 cents, and setCents clamps its input to this range.
     */
    private static final float MAX_CENTS = 50f;
    /**
     * Half-width of the shaded zone and the limit for the in-tune needle colour.
     */
    private static final float IN_TUNE = 5f;
    private static final float SMOOTH = 0.18f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * targetCents is where the needle is heading; shownCents is where it was last drawn.
     */
    private float targetCents = 0f;
    private float shownCents = 0f;
    private boolean active = false;

    public TuningMeterView(Context context) {
        super(context);
        init();
    }

    public TuningMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Converts dp to pixels: at density 3, dp(46) is 138 px.
     */
    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private void init() {
        trackPaint.setColor(Color.parseColor("#1E1E24"));
        zonePaint.setColor(Color.parseColor("#1F3A24"));
        tickPaint.setColor(Color.parseColor("#3A3A41"));
        centerPaint.setColor(Color.parseColor("#30D158"));
        barPaint.setStyle(Paint.Style.FILL);
        glowPaint.setStyle(Paint.Style.FILL);
    }

    public void setCents(float cents, boolean active) {
        // setCents(80f, true) stores 50; setCents(-12f, true) stores -12.
        targetCents = Math.max(-MAX_CENTS, Math.min(MAX_CENTS, cents));
        this.active = active;
        invalidate();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        shownCents = Easing.approach(targetCents, shownCents, SMOOTH, shownCents);
        final float w = getWidth();
        final float h = getHeight();
        final float cy = h / 2f;
        // Keeps 6% of the width free on each side. With width 1000, left is 60, right 940, cx 500
        // and half 440.
        final float pad = w * 0.06f;
        final float left = pad;
        final float right = w - pad;
        final float cx = (left + right) / 2f;
        final float half = right - cx;
        // Track height is 30% of the view height, capped at 46 dp. A corner radius of half that
        // height gives round ends.
        final float trackH = Math.min(h * 0.3f, dp(46));
        final float r = trackH / 2f;

        // rounded track
        c.drawRoundRect(new RectF(left, cy - r, right, cy + r), r, r, trackPaint);

        // shaded center zone (+-5 cents) signals "in tune"
        final float zoneHalf = half * (IN_TUNE / MAX_CENTS);
        c.drawRoundRect(
                new RectF(cx - zoneHalf, cy - r, cx + zoneHalf, cy + r),
                r, r, zonePaint);

        // tick marks every 10 cents; center tick taller
        for (int cents = -50; cents <= 50; cents += 10) {
            // -50 lands on left and +50 on right; with cx 500 and half 440, 10 cents lands at 588.
            final float x = cx + (cents / MAX_CENTS) * half;
            final float tickH = trackH * (cents == 0 ? 0.95f : 0.5f);
            if (cents == 0) {
                centerPaint.setStrokeWidth(dp(2f));
                c.drawLine(x, cy - tickH / 2f, x, cy + tickH / 2f, centerPaint);
            } else {
                tickPaint.setStrokeWidth(dp(1.5f));
                c.drawLine(x, cy - tickH / 2f, x, cy + tickH / 2f, tickPaint);
            }
        }

        // When inactive, no needle is drawn and no further frame is posted, so easing pauses
        // wherever shownCents stands.
        if (!active) return;

        // The colour follows the shown value, not the target, so it changes as the needle crosses
        // the zone edge.
        final boolean inTune = Math.abs(shownCents) <= IN_TUNE;
        final int color = Color.parseColor(inTune ? "#30D158" : "#FF9F0A");
        final float px = cx + (shownCents / MAX_CENTS) * half;

        // radial glow
        final float barW = dp(7f);
        final float barH = h * 0.7f;
        // Keeps the colour's RGB and sets alpha to 0x40, about a quarter opacity, for the glow
        // circle.
        glowPaint.setColor((color & 0x00FFFFFF) | 0x40000000);
        c.drawCircle(px, cy, barH * 0.55f, glowPaint);

        // solid needle
        barPaint.setColor(color);
        c.drawRoundRect(
                new RectF(px - barW / 2f, cy - barH / 2f, px + barW / 2f, cy + barH / 2f),
                barW / 2f, barW / 2f, barPaint);

        // Once the gap is 0.3 cents or less, no further frame is posted, so the needle can rest
        // slightly short of the target.
        if (active && Math.abs(targetCents - shownCents) > 0.3f) {
            postInvalidateOnAnimation();
        }
    }
}
