/*
 * smooth is called once per captured block. It keeps up to five readings and the last result
 * between calls.
 */
package tuning;

/**
 * Smooths the tuner's raw pitch readings: the mean of the last readings of one note, held for a
 * few frames when a reading is missing.
 */
public final class PitchDetector {
    public final float[] history = new float[5];
    public int historySize = 0;
    public float lastPitch = 0f;
    public int holdFrames = 0;

    /** Takes a raw reading in Hz (0 or less: none) and returns the smoothed pitch, or 0. */
    public float smooth(float hz) {
        if (hz <= 0f) {
            // A missing reading repeats the last pitch for up to three blocks in a row; the fourth
            // clears the history and returns 0.
            if (++holdFrames > 3) {
                historySize = 0;
                lastPitch = 0f;
            }
            return lastPitch;
        }
        // The 6% limit is a little over a semitone (about 5.9%): 110 Hz followed by 117 Hz resets
        // the history.
        holdFrames = 0;
        // A jump of more than a semitone is a new note: the old readings are dropped.
        if (lastPitch > 0f && Math.abs(hz / lastPitch - 1f) > 0.06f) historySize = 0;
        // When the history is full, the oldest reading shifts out, so the result is a moving mean
        // of the last five.
        if (historySize == history.length) {
            System.arraycopy(history, 1, history, 0, history.length - 1);
            historySize--;
        }
        history[historySize++] = hz;
        float sum = 0f;
        for (int i = 0; i < historySize; i++) sum += history[i];
        lastPitch = sum / historySize;
        return lastPitch;
    }
}
