/*
 * Draws a guitar chord box for the Chord passed to setChord: six strings, five fret rows, an
 * optional base fret label, X/O marks above muted or open strings, a barre bar and numbered finger
 * dots. Paint colours are set once at construction. Every onDraw recomputes the grid from the
 * current view size and scales the text sizes to the fret height, so the diagram fits any size.
 */
package com.nx.nbeat.chords;

import util.GridMath;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.chords.Chord;

public class ChordDiagramView extends View {

    /**
     * Strings are columns and frets are rows, and Chord arrays are indexed by string from 0 to 5.
     */
    private static final int STRINGS = 6;
    private static final int FRETS   = 5;

    private final Paint linePaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nutPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barrePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fingerTextP   = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fretLabelP    = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Chord chord;

    public ChordDiagramView(Context ctx)                 { super(ctx);      init(); }
    public ChordDiagramView(Context ctx, AttributeSet a) { super(ctx, a); init(); }

    private void init() {
        linePaint.setColor(Color.parseColor("#5A5A62"));
        linePaint.setStrokeWidth(3f);

        nutPaint.setColor(Color.parseColor("#CFCFD6"));
        nutPaint.setStrokeWidth(10f);

        dotPaint.setColor(Color.parseColor("#0A84FF"));
        barrePaint.setColor(Color.parseColor("#0A84FF"));

        markPaint.setColor(Color.parseColor("#CFCFD6"));
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setFakeBoldText(true);

        fingerTextP.setColor(Color.WHITE);
        fingerTextP.setTextAlign(Paint.Align.CENTER);
        fingerTextP.setFakeBoldText(true);

        fretLabelP.setColor(Color.parseColor("#8A8A92"));
        fretLabelP.setTextAlign(Paint.Align.CENTER);
    }

    public void setChord(Chord chord) {
        this.chord = chord;
        // Requests a redraw, so a new chord shows without a layout pass.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no chord set the view stays blank.
        if (chord == null) return;

        float w = getWidth(), h = getHeight();
        // Worked example with w=300 and h=250: marginL=48, right=270, fretW=44.4, marginT=40,
        // bottom=235, fretH=39, and the radius is 39*0.34, about 13.3.
        float marginL = w * 0.16f;
        float right   = w - w * 0.10f;
        float marginT = h * 0.16f;
        float bottom  = h - h * 0.06f;
        float fretW   = (right - marginL) / (STRINGS - 1);
        float fretH   = (bottom - marginT) / FRETS;
        float radius  = Math.min(fretW, fretH) * 0.34f;

        markPaint.setTextSize(fretH * 0.55f);
        fingerTextP.setTextSize(fretH * 0.45f);
        fretLabelP.setTextSize(fretH * 0.45f);

        // vertical strings
        for (int i = 0; i < STRINGS; i++) {
            float x = marginL + i * fretW;
            canvas.drawLine(x, marginT, x, bottom, linePaint);
        }
        // horizontal frets / nut
        for (int f = 0; f <= FRETS; f++) {
            float y = marginT + f * fretH;
            // The thick nut is drawn only when the shape starts at fret 1; higher shapes get a
            // plain top line plus the "fr" label.
            if (f == 0 && chord.baseFret == 1) {
                canvas.drawLine(marginL, y, right, y, nutPaint);
            } else {
                canvas.drawLine(marginL, y, right, y, linePaint);
            }
        }
        // base fret label
        if (chord.baseFret > 1) {
            canvas.drawText(chord.baseFret + "fr", marginL - fretW * 0.55f, marginT + fretH * 0.7f, fretLabelP);
        }
        // open / muted marks
        for (int s = 0; s < STRINGS; s++) {
            float x = marginL + s * fretW;
            // Marks sit just above the top line, inside the top margin.
            float y = marginT - fretH * 0.28f;
            if (chord.frets[s] == -1) canvas.drawText("X", x, y, markPaint);
            else if (chord.frets[s] == 0) canvas.drawText("O", x, y, markPaint);
        }
        // barre
        if (chord.barreFret >= 0) {
            // Converts the absolute fret to a row in the box, for example barreFret 5 with
            // baseFret 5 gives rel 1, the first row; a barre outside rows 1 to 5 is not drawn.
            int rel = chord.barreFret - chord.baseFret + 1;
            if (rel >= 1 && rel <= FRETS) {
                float y = GridMath.center(rel, 0.5f, fretH, marginT);
                float x1 = marginL + chord.barreFrom * fretW;
                float x2 = marginL + chord.barreTo * fretW;
                float br = Math.min(fretW, fretH) * 0.34f;
                // The rectangle spans from barreFrom to barreTo plus one radius on each side, and
                // its corner radius equals its half-height, so the ends are round.
                RectF rr = new RectF(x1 - br, y - br, x2 + br, y + br);
                canvas.drawRoundRect(rr, br, br, barrePaint);
            }
        }
        // finger dots
        for (int s = 0; s < STRINGS; s++) {
            int f = chord.frets[s];
            // Open (0) and muted (-1) strings were handled by the marks above.
            if (f <= 0) continue;
            // Strings fretted at the barre fret get no separate dot.
            if (chord.barreFret == f) continue;
            int rel = f - chord.baseFret + 1;
            if (rel < 1 || rel > FRETS) continue;
            float x = marginL + s * fretW;
            float y = GridMath.center(rel, 0.5f, fretH, marginT);
            canvas.drawCircle(x, y, radius, dotPaint);
            int finger = chord.fingers[s];
            if (finger > 0) {
                // The ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down until the digit is vertically centred on the dot.
                float ty = y - (fingerTextP.descent() + fingerTextP.ascent()) / 2f;
                canvas.drawText(String.valueOf(finger), x, ty, fingerTextP);
            }
        }
    }
}
