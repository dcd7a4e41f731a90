/*
 * frequency(69) is 440 Hz and each semitone multiplies by 2^(1/12); for example, MIDI 60 gives
 * about 261.6 Hz.
 */
package music;

/**
 * Pitch-class names from C, and equal-temperament frequencies with A4 (MIDI 69) at 440 Hz.
 */
public final class NoteNames {
    public static final String[] names = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public static float frequency(int midi) {
        return (float) (440.0 * Math.pow(2.0, (midi - 69) / 12.0));
    }
}
