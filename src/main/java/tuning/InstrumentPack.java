/*
 * Tuning table for the tuner. Each pack turns its labels into frequencies once, in the
 * constructor, so refFrequencies[i] belongs to noteLabels[i].
 */
package tuning;

import java.util.Arrays;

import music.NoteNames;

/**
 * A tuning: its name, six string labels from low to high like "E2" or "A#2", and their
 * equal-temperament frequencies.
 */
public final class InstrumentPack {
    public static final InstrumentPack[] PACKS = {
            new InstrumentPack("Guitar · Standard", "E2", "A2", "D3", "G3", "B3", "E4"),
            new InstrumentPack("Guitar · Drop D", "D2", "A2", "D3", "G3", "B3", "E4"),
            new InstrumentPack("Guitar · Half step down", "D#2", "G#2", "C#3", "F#3", "A#3", "D#4"),
            new InstrumentPack("Guitar · Open G", "D2", "G2", "D3", "G3", "B3", "D4"),
            new InstrumentPack("Guitar · Open D", "D2", "A2", "D3", "F#3", "A3", "D4"),
            new InstrumentPack("Guitar · DADGAD", "D2", "A2", "D3", "G3", "A3", "D4"),
    };

    public final String name;
    public final String[] noteLabels;
    public final float[] refFrequencies;

    public InstrumentPack(String name, String... noteLabels) {
        this.name = name;
        this.noteLabels = noteLabels;
        refFrequencies = new float[noteLabels.length];
        for (int i = 0; i < noteLabels.length; i++) {
            String label = noteLabels[i];
            // The last character is the octave digit and everything before it is the note name, so
            // octaves must be a single digit.
            int split = label.length() - 1;
            // Example: "E2" gives pitch class 4 and octave 2, so MIDI 12 × 3 + 4 = 40, about 82.4
            // Hz. An unknown name gives indexOf -1, which is used as it is.
            int pitchClass = Arrays.asList(NoteNames.names).indexOf(label.substring(0, split));
            // MIDI 12 is C0, so octave n starts at 12 * (n + 1).
            refFrequencies[i] = NoteNames.frequency(12 * (label.charAt(split) - '0' + 1) + pitchClass);
        }
    }
}
