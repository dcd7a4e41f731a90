/*
 * Draws a row of equal-width sections with one filled dot centred in each. The dot at the active
 * index is drawn larger and in another colour, using the accent colour when the accent flag is
 * set. Callers set the count with setBeats, move the highlight with setActive and clear it with
 * reset, and each call repaints the view.
 */
package com.nx.nbeat.metronome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BeatDotsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int beats = 4;
    /**
     * Index of the highlighted dot; -1, or any value outside 0 to beats-1, highlights none.
     */
    private int active = -1;
    private boolean accent = false;

    private final int colInactive = Color.parseColor("#2A2A31");
    private final int colActive   = Color.parseColor("#0A84FF");
    private final int colAccent   = Color.parseColor("#FF9F0A");

    public BeatDotsView(Context c) {
        super(c);
    }

    public BeatDotsView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        float cy = h / 2f;

        float sectionWidth = (float) w / beats;
        float maxDotR = h * 0.40f;
        // The radius is the smaller of 40% of the height and 28% of a section, but at least 2 px,
        // and the active dot grows 1.3x without passing 40% of the height. Example: 400x30 with 4
        // beats gives dotR = min(12, 28) = 12 and growR = min(12, 15.6) = 12, so a short view
        // marks the active dot by colour only.
        float dotR = Math.min(maxDotR, sectionWidth * 0.28f);
        if (dotR < 2f) dotR = 2f;
        float growR = Math.min(maxDotR, dotR * 1.3f);

        for (int i = 0; i < beats; i++) {
            float cx = (i + 0.5f) * sectionWidth;
            int col = colInactive;
            float r = dotR;

            if (i == active) {
                col = accent ? colAccent : colActive;
                r = growR;
            }

            paint.setColor(col);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    @Override
    public void onMeasure(int wSpec, int hSpec) {
        int w = MeasureSpec.getSize(wSpec);
        int hDef = (int) (30 * getResources().getDisplayMetrics().density);
        int h = View.resolveSize(hDef, hSpec);
        setMeasuredDimension(w, h);
    }

    public void setBeats(int n) {
        // Keeping the count at least 1 stops the section-width division in onDraw from dividing by
        // zero, and the old highlight is cleared because it may not exist in the new count.
        this.beats = Math.max(1, n);
        active = -1;
        invalidate();
    }

    public void setActive(int idx, boolean isAccent) {
        this.active = idx;
        this.accent = isAccent;
        invalidate();
    }

    public void reset() {
        active = -1;
        invalidate();
    }
}
