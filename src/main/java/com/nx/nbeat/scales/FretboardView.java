/*
 * Draws a twelve-fret, six-string fretboard and marks each position whose pitch class is in the
 * scale given to setScale, labelling it with its note name and colouring the root differently.
 * onDraw computes the layout into fields that onTouchEvent reuses to turn a tap into a string and
 * fret, so taps are mapped with the geometry of the last draw. A tap on a marked position computes
 * that note's frequency, asks NativeBridge for a sample buffer and hands it to the shared audio
 * executor.
 */
package com.nx.nbeat.scales;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nx.nbeat.NativeBridge;

import java.util.concurrent.ExecutorService;

import audio.AudioExecutor;
import music.NoteNames;
import app.compat.ActionRunnable;

public class FretboardView extends View {

    private static final int FRETS = 12;
    // Cuerdas de la 6E (grave) a la 1e (aguda); la 6E se dibuja abajo
    private static final int[] OPEN_SEMI = {4, 9, 2, 7, 11, 4};
    private static final float[] OPEN_FREQ = {82.41f, 110.00f, 146.83f, 196.00f, 246.94f, 329.63f};
    private static final int[] INLAYS = {3, 5, 7, 9};

    private final Paint boardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fretPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rootPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textRoot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textNote = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean[] inScale = new boolean[12];
    private int rootIndex = 0;

    private float boardLeft, fretW, topPad, rowSp, openCol;

    public FretboardView(Context c) { super(c); init(); }
    public FretboardView(Context c, AttributeSet a) { super(c, a); init(); }

    private void init() {
        boardPaint.setColor(Color.parseColor("#16161A"));
        boardPaint.setStyle(Paint.Style.FILL);
        fretPaint.setColor(Color.parseColor("#3A3A41"));
        stringPaint.setColor(Color.parseColor("#5A5A62"));
        nutPaint.setColor(Color.parseColor("#CFCFD6"));
        inlayPaint.setColor(Color.parseColor("#26262C"));
        rootPaint.setColor(Color.parseColor("#FF9F0A"));
        notePaint.setColor(Color.parseColor("#0A84FF"));
        textRoot.setColor(Color.parseColor("#000000"));
        textRoot.setTextAlign(Paint.Align.CENTER);
        textRoot.setFakeBoldText(true);
        textNote.setColor(Color.parseColor("#FFFFFF"));
        textNote.setTextAlign(Paint.Align.CENTER);
        textNote.setFakeBoldText(true);
        labelPaint.setColor(Color.parseColor("#6A6A72"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScale(int root, int[] intervals) {
        rootIndex = root;
        // Marks (root + interval) % 12 for each interval; e.g. root 9 with intervals 0, 2, 3 marks
        // 9, 11 and 0.
        boolean[] s = new boolean[12];
        for (int iv : intervals) {
            s[(root + iv) % 12] = true;
        }
        inScale = s;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Width is split into an open-string column of 8.5% left of the nut, a 2% gap, twelve
        // equal fret columns and a 2% right margin. Height is split into 10% top and 12% bottom
        // padding, with five equal gaps between the six strings.
        openCol = w * 0.085f;
        boardLeft = openCol + w * 0.02f;
        fretW = (w - boardLeft - w * 0.02f) / FRETS;
        topPad = h * 0.10f;
        rowSp = (h - topPad - h * 0.12f) / 5f;
        float boardBottom = topPad + rowSp * 5f;

        RectF rect = new RectF(boardLeft, topPad - rowSp * 0.5f, boardLeft + fretW * FRETS, boardBottom + rowSp * 0.5f);
        canvas.drawRoundRect(rect, 10, 10, boardPaint);

        float inlayY = topPad + rowSp * 2.5f;
        float ir = Math.min(fretW, rowSp) * 0.16f;
        for (int f : INLAYS) {
            // Single inlays sit mid-fret on frets 3, 5, 7 and 9, at row 2.5; fret 12 gets two
            // dots, one string spacing above and one below that centre.
            canvas.drawCircle(boardLeft + fretW * (f - 0.5f), inlayY, ir, inlayPaint);
        }
        float x12 = boardLeft + fretW * (FRETS - 0.5f);
        canvas.drawCircle(x12, inlayY - rowSp, ir, inlayPaint);
        canvas.drawCircle(x12, inlayY + rowSp, ir, inlayPaint);

        fretPaint.setStrokeWidth(3f);
        for (int i = 1; i <= FRETS; i++) {
            float x = boardLeft + fretW * i;
            canvas.drawLine(x, topPad - rowSp * 0.5f, x, boardBottom + rowSp * 0.5f, fretPaint);
        }

        nutPaint.setStrokeWidth(9f);
        canvas.drawLine(boardLeft, topPad - rowSp * 0.5f, boardLeft, boardBottom + rowSp * 0.5f, nutPaint);

        stringPaint.setStrokeWidth(2.5f);
        for (int s = 0; s < 6; s++) {
            // String index s is drawn at row 5 - s, so index 0 is the bottom line.
            float y = topPad + (5 - s) * rowSp;
            canvas.drawLine(boardLeft, y, boardLeft + fretW * FRETS, y, stringPaint);
        }

        labelPaint.setTextSize(rowSp * 0.34f);
        for (int f : INLAYS) {
            canvas.drawText(String.valueOf(f), boardLeft + fretW * (f - 0.5f), boardBottom + rowSp * 0.55f, labelPaint);
        }
        canvas.drawText("12", x12, boardBottom + rowSp * 0.55f, labelPaint);

        float nr = Math.min(fretW, rowSp) * 0.40f;
        textRoot.setTextSize(nr * 0.95f);
        textNote.setTextSize(nr * 0.95f);

        for (int s = 0; s < 6; s++) {
            float y = topPad + (5 - s) * rowSp;
            for (int f = 0; f <= FRETS; f++) {
                int note = (OPEN_SEMI[s] + f) % 12;
                if (!inScale[note]) continue;
                // Open-string notes sit in the column left of the nut, and fretted notes sit
                // midway between their two fret wires.
                float cx = (f == 0) ? boardLeft - openCol * 0.5f : boardLeft + fretW * (f - 0.5f);
                boolean isRoot = note == rootIndex;
                canvas.drawCircle(cx, y, nr, isRoot ? rootPaint : notePaint);
                Paint tp = isRoot ? textRoot : textNote;
                // Ascent is negative, so subtracting the mean of ascent and descent centres the
                // glyphs on the string.
                float ty = y - (tp.ascent() + tp.descent()) / 2f;
                canvas.drawText(NoteNames.names[note], cx, ty, tp);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            // Rounding picks the nearest string, and taps more than half a spacing beyond the
            // outer strings fall outside 0..5 and are ignored.
            int row = Math.round((y - topPad) / rowSp);
            if (row >= 0 && row <= 5) {
                int s = 5 - row;
                int f;
                if (x < boardLeft) {
                    f = 0;
                } else {
                    // A tap left of the nut is fret 0. Otherwise the ceiling gives the fret column
                    // the tap lies in, e.g. 120 px past the nut with 50 px frets gives ceil(2.4) =
                    // 3, clamped to 1..12.
                    f = (int) Math.ceil((x - boardLeft) / fretW);
                    if (f < 1) f = 1;
                    if (f > FRETS) f = FRETS;
                }
                int note = (OPEN_SEMI[s] + f) % 12;
                if (inScale[note]) {
                    // Each fret raises the pitch one equal-tempered semitone, so fret 12 doubles
                    // the open frequency.
                    float freq = (float) (Math.pow(2.0, f / 12.0) * OPEN_FREQ[s]);
                    short[] buf = NativeBridge.synthString(freq, 44100, 900);
                    ExecutorService executor = AudioExecutor.executor;
                    if (buf != null && buf.length != 0) {
                        executor.execute(new ActionRunnable(13, buf));
                    }
                    performClick();
                }
            }
            // ACTION_DOWN is consumed even when no note plays, so the rest of the gesture comes to
            // this view.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
