/*
 * Builds a tuner screen around the selected InstrumentPack. The view setup fills a six-name pack
 * spinner and a row of six string buttons. selectString then clears the PitchDetector's running
 * fields, highlights the chosen button and writes that string's label and reference frequency.
 * onResume starts a "TunerCapture" thread only when RECORD_AUDIO is granted and capturing is
 * false; otherwise it launches the permission request registered in the constructor. onPause
 * clears capturing and waits up to 500 ms for that thread. selectedString, stopped and capturing
 * are volatile because they are shared with the thread, which receives this fragment.
 */
package com.nx.nbeat.tuner;

import registry.RegistryProvider;

import app.metronome.MultiCallback;

import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ActivityResultContract;
import androidx.fragment.app.ActivityResultLauncher;
import androidx.fragment.app.OnPreAttachedListener;

import music.ScaleNoteClickListener;

import com.nx.nbeat.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import permissions.PermissionHelper;

import pitch.PitchMath;

import selection.ItemSelectListener;

import toggles.CheckedChangeListener;

import tuning.CaptureRunnable;
import tuning.InstrumentPack;
import tuning.PitchDetector;

/**
 * Tuner screen: an instrument pack picker, six string buttons and a
 * tuning meter fed by a background capture thread.
 */
public class TunerFragment extends Fragment {

    public TextView noteNameView;
    public TextView frequencyView;
    public TextView statusView;
    public TextView detailView;
    public TextView hintView;
    public TuningMeterView tuningMeter;
    public LinearLayout stringButtonsRow;
    public SwitchCompat modeSwitch;

    /**
     * Empty until buildStringButtons runs, so highlightString loops zero times before the buttons
     * exist.
     */
    public TextView[] stringButtons = new TextView[0];
    /**
     * Starts at the first pack. The button, selection and detection code index its noteLabels and
     * refFrequencies from 0 to 5, so each pack needs at least six entries.
     */
    public InstrumentPack selectedNote = InstrumentPack.PACKS[0];

    public final PitchDetector detector = new PitchDetector();

    public volatile int selectedString = 0;
    public volatile boolean stopped = false;

    // Candidate-string hysteresis: the same nearest candidate must be
    // seen on two consecutive calls before the string switches.
    public int lastCandidate = -1;
    /**
     * lastCandidate starts at -1, which matches no string index, so the first detectStableString
     * call always starts a new streak of 1.
     */
    public int candidateStreak = 0;

    /**
     * Volatile like selectedString; it is set before the thread starts and cleared before the join
     * in onPause().
     */
    public volatile boolean capturing = false;
    public Thread captureThread;

    public final ActivityResultLauncher permissionLauncher;

    public TunerFragment() {
        // Register the microphone permission request; this must happen
        // before the fragment has been created.
        ActivityResultContract contract = new ActivityResultContract(2);
        MultiCallback callback = new MultiCallback(6, this);
        RegistryProvider registryProvider = new RegistryProvider(24, this);
        if (lifecycleState > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // launcherRef is handed to the pre-attach listener and also wrapped by permissionLauncher
        // below, so the launcher field can be assigned now even when the listener only runs later
        // from onPreAttachedListeners.
        AtomicReference launcherRef = new AtomicReference<>();
        OnPreAttachedListener preAttachListener = new OnPreAttachedListener(this, registryProvider, launcherRef, contract, callback);
        if (lifecycleState >= 0) {
            preAttachListener.onPreAttached();
        } else {
            onPreAttachedListeners.add(preAttachListener);
        }
        permissionLauncher = new ActivityResultLauncher(launcherRef);
    }

    /** Strip the octave digits: "E2" -> "E", "A#2" -> "A#" (works for any pack). */
    public static String stripOctave(String label) {
        // Copies characters up to the first digit, so an octave suffix and anything after it are
        // dropped; a label with no digits comes back whole.
        StringBuilder sb = new StringBuilder();
        for (char ch : label.toCharArray()) {
            if (Character.isDigit(ch)) break;
            sb.append(ch);
        }
        return sb.toString();
    }

    /** Fold a frequency into the octave nearest the reference (ratio-safe). */
    public static float normalizeFrequency(float freq, float refHz) {
        // For zero or negative input the doubling loop below would never end, so such values are
        // returned unchanged.
        if (freq <= 0) return freq;
        while (freq < refHz / (float) Math.sqrt(2)) freq *= 2f;
        while (freq > refHz * (float) Math.sqrt(2)) freq /= 2f;
        // The result lies within a factor of sqrt(2) of refHz, i.e. within 600 cents. For example,
        // 330 Hz with refHz 82.41 has bounds of about 58.27 to 116.55, so it goes 330 → 165 →
        // 82.5.
        return freq;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tuner, container, false);
    }

    @Override
    public final void onViewCreated(
            View view) {
        noteNameView = view.findViewById(R.id.noteName);
        frequencyView = view.findViewById(R.id.frequencyText);
        statusView = view.findViewById(R.id.statusText);
        detailView = view.findViewById(R.id.detailText);
        hintView = view.findViewById(R.id.hintText);
        tuningMeter = view.findViewById(R.id.tuningMeter);
        stringButtonsRow = view.findViewById(R.id.stringButtons);
        modeSwitch = view.findViewById(R.id.autoDetectSwitch);

        // ---- Instrument pack picker ----
        Spinner packSpinner = view.findViewById(R.id.instrumentPack);
        // The spinner lists the names of PACKS[0] to PACKS[5] in order, so a spinner position
        // equals a PACKS index.
        String[] packNames = new String[6];
        for (int i = 0; i < 6; i++) packNames[i] = InstrumentPack.PACKS[i].name;
        ArrayAdapter<String> packAdapter = new ArrayAdapter<>(
                requireContext(), android.R.layout.simple_spinner_item, packNames);
        packAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        packSpinner.setAdapter(packAdapter);
        packSpinner.setOnItemSelectedListener(new ItemSelectListener(4, this));

        modeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, this));

        // The buttons must exist before selectString(0) highlights them; selectString already ends
        // in resetReadout, so the next call repeats it.
        buildStringButtons();
        selectString(0);
        resetReadout();
    }

    public final void buildStringButtons() {
        // Removing the old buttons first keeps a rebuild from appending a second set to the row.
        stringButtonsRow.removeAllViews();
        stringButtons = new TextView[6];
        for (int i = 0; i < 6; i++) {
            final int idx = i;
            TextView btn = new TextView(requireContext());
            btn.setText(selectedNote.noteLabels[i]);
            btn.setTextSize(15);
            btn.setGravity(android.view.Gravity.CENTER);
            // Padding and margins are given in dp and truncated to whole pixels; at density 2.0,
            // padH is 20 px, padV 18 px and pad 6 px.
            int padH = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int padV = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
            btn.setPadding(padH, padV, padH, padV);
            // A width of 0 with weight 1 splits the row equally among the six buttons.
            android.widget.LinearLayout.LayoutParams lp =
                    new android.widget.LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            int pad = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            lp.setMargins(pad, 0, pad, 0);
            btn.setLayoutParams(lp);
            // Each listener gets its own loop index through the final copy idx.
            btn.setOnClickListener(new ScaleNoteClickListener(idx, 1, this));
            stringButtonsRow.addView(btn);
            stringButtons[idx] = btn;
        }
    }

    /**
     * Visual-only highlight: the selected string's button gets the
     * selected background and white text, the others are dimmed.
     */
    public final void highlightString(int sel) {
        // Any sel outside 0 to length-1 leaves every button dimmed.
        for (int i = 0; i < stringButtons.length; i++) {
            boolean isSel = (i == sel);
            stringButtons[i].setBackgroundResource(
                    isSel ? R.drawable.bg_string_button_selected
                            : R.drawable.bg_string_button);
            stringButtons[i].setTextColor(android.graphics.Color.parseColor(
                    isSel ? "#FFFFFF" : "#8A8A92"));
        }
    }

    /**
     * Returns the string whose open frequency is nearest to the pitch once
     * it has been the nearest candidate on two consecutive calls; until
     * then the currently selected string is kept.
     */
    public final int detectStableString(float freq) {
        // best is replaced by the first distance below Double.MAX_VALUE. It stays selectedString
        // only if no distance is below that value.
        int best = selectedString;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Each string is compared after folding freq into that string's own octave, so an
            // octave-off reading still picks its pitch class. For example, 165 Hz against an 82.41
            // Hz string folds to 82.5 Hz. Ties keep the lower index because the test is strict.
            float snapped = normalizeFrequency(freq, selectedNote.refFrequencies[i]);
            double cents = PitchMath.centsBetween(snapped, selectedNote.refFrequencies[i]);
            double dist = Math.abs(cents);
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        // Trace with string 0 selected and two calls whose nearest string is 3: the first sets
        // lastCandidate to 3 with streak 1 and returns 0; the second raises the streak to 2 and
        // returns 3. A different candidate in between restarts the count. selectedString itself is
        // never written here.
        if (best == lastCandidate) {
            candidateStreak++;
        } else {
            lastCandidate = best;
            candidateStreak = 1;
        }
        if (candidateStreak >= 2) return best;
        return selectedString;
    }

    public final void selectString(int idx) {
        selectedString = idx;
        // Clear the detector's running state for the new string.
        detector.historySize = 0;
        detector.lastPitch = 0f;
        detector.holdFrames = 0;
        highlightString(idx);
        // The name view drops the octave ("A#2" → "A#"). Locale.US keeps a point as decimal
        // separator: label "E2" with 82.41 Hz gives "E2 · 82.4 Hz".
        noteNameView.setText(stripOctave(selectedNote.noteLabels[idx]));
        frequencyView.setText(String.format(
                Locale.US, "%s · %.1f Hz",
                selectedNote.noteLabels[idx],
                selectedNote.refFrequencies[idx]));
        resetReadout();
    }

    public final void resetReadout() {
        // Zero cents with active false makes the meter draw only its track and ticks.
        tuningMeter.setCents(0f, false);
        statusView.setText(R.string.tuner_status_listening);
        statusView.setTextColor(android.graphics.Color.parseColor("#8A8A92"));
        detailView.setText("");
        hintView.setText("");
    }

    @Override
    public final void onResume() {
        called = true;
        if (PermissionHelper.check(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            // Guards against a second thread when onResume runs twice without an onPause between.
            if (!capturing) {
                // Set before start(), so the new thread sees true from its first read.
                capturing = true;
                captureThread = new Thread(new CaptureRunnable(this, 0), "TunerCapture");
                captureThread.start();
            }
        } else {
            permissionLauncher.launch();
        }
    }

    @Override
    public final void onPause() {
        called = true;
        // Cleared before the join so that a later call to onResume() can start a fresh thread.
        capturing = false;
        if (captureThread != null) {
            // If the thread has not ended within 500 ms, the reference is still dropped below. An
            // interrupt received while waiting is restored on the calling thread.
            try { captureThread.join(500); } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            captureThread = null;
        }
    }

}
