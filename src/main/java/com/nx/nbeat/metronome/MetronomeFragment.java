/*
 * Builds the metronome screen from a seek bar, minus, plus and tap buttons, a time-signature
 * spinner, an accent switch and a play button, each wired to a listener object that receives this
 * fragment and an integer. Tempo, beat count, accent and playing flags live in one shared
 * MetronomeAudioThread object that the widgets and listeners read and write. onViewCreated must
 * run before setBpm or updatePlayButton, because both use the views it binds. onStop ends playback
 * by clearing the playing flag and waiting briefly for the audio thread.
 */
package com.nx.nbeat.metronome;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.nx.nbeat.R;

import beat.ButtonClickListener;
import beat.Metronome;
import beat.MetronomeAudioThread;
import beat.SeekBarListener;

import app.metronome.MultiCallback;

import selection.ItemSelectListener;
import themes.ThemeColors;
import toggles.CheckedChangeListener;

public class MetronomeFragment extends Fragment {

    public final MetronomeAudioThread state;
    public final Metronome engine;

    public TextView bpmText;
    public SeekBar bpmSeekBar;
    public MaterialButton playButton;
    public BeatDotsView beatDotsView;

    /**
     * timeSignatures and beatCounts are parallel by index, so spinner entry i stands for
     * beatCounts[i] beats.
     */
    public static final String[] timeSignatures = {"2/4", "3/4", "4/4", "5/4", "6/8", "7/8", "9/8", "12/8"};
    public static final int[] beatCounts = {2, 3, 4, 5, 6, 7, 9, 12};

    public MetronomeFragment() {
        MetronomeAudioThread metronome = new MetronomeAudioThread();
        metronome.bpm = 120;
        metronome.beats = 4;
        metronome.accent = true;
        metronome.playing = false;
        state = metronome;
        engine = new Metronome();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_metronome, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        bpmText = view.findViewById(R.id.bpm_text);
        bpmSeekBar = view.findViewById(R.id.bpm_seekbar);
        playButton = view.findViewById(R.id.play_button);
        beatDotsView = view.findViewById(R.id.beat_dots);
        
        Button minusButton = view.findViewById(R.id.btn_minus);
        Button plusButton = view.findViewById(R.id.btn_plus);
        Button tapButton = view.findViewById(R.id.tap_button);
        Spinner timeSigSpinner = view.findViewById(R.id.time_signature_spinner);
        SwitchCompat accentSwitch = view.findViewById(R.id.accent_switch);

        // The bar covers 0 to 280 and tempo is progress + 20. So 120 bpm sits at progress 100, and
        // the end of the bar is 300 bpm.
        bpmSeekBar.setMax(280);  // 20-300
        bpmSeekBar.setProgress(state.bpm - 20);
        bpmSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        minusButton.setOnClickListener(new ButtonClickListener(this, 0));
        plusButton.setOnClickListener(new ButtonClickListener(this, 1));
        tapButton.setOnClickListener(new ButtonClickListener(this, 2));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, timeSignatures);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSigSpinner.setAdapter(adapter);
        // Index 2 appears three times here: the spinner selection, the listener and beatCounts[2]
        // = 4. They must stay in step so the label, the stored beat count and the dots agree.
        timeSigSpinner.setSelection(2);  // 4/4
        timeSigSpinner.setOnItemSelectedListener(new ItemSelectListener(2, this));
        accentSwitch.setChecked(true);
        state.accent = true;
        accentSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        playButton.setOnClickListener(new ButtonClickListener(this, 3));
        state.beatHandler = new MultiCallback(5, this);
        state.beats = Math.max(1, beatCounts[2]);
        beatDotsView.setBeats(beatCounts[2]);
        bpmText.setText(String.valueOf(state.bpm));
    }

    @Override
    public final void onStop() {
        called = true;
        if (state.playing) {
            state.playing = false;
            if (state.thread != null) {
                try { 
                    // Waits at most 500 ms for the audio thread. The reference is dropped whether
                    // or not the thread has ended, and an interrupt is re-flagged on the current
                    // thread.
                    state.thread.join(500); 
                } catch (InterruptedException e) { 
                    Thread.currentThread().interrupt();
                }
                state.thread = null;
            }
            updatePlayButton(false);
            beatDotsView.reset();
        }
    }

    public final void setBpm(int bpm, boolean updateSeekBar) {
        // Clamps to 20..300, so 350 stores 300 and moves the bar to progress 280. When
        // updateSeekBar is false the bar is left where it is.
        state.bpm = Math.min(300, Math.max(20, bpm));
        bpmText.setText(String.valueOf(state.bpm));
        
        if (updateSeekBar) {
            bpmSeekBar.setProgress(state.bpm - 20);
        }
    }

    public final void updatePlayButton(boolean playing) {
        playButton.setText(playing ? R.string.stop_metronome : R.string.start_metronome);
        int actionType = playing ? R.color.metronome_stop : R.color.metronome_start;
        int actionColor = ThemeColors.getColor(requireContext(), actionType);
        playButton.setBackgroundTintList(ColorStateList.valueOf(actionColor));
    }
}
