/*
 * Keeps the last four tap times in a ring buffer indexed by a running count.
 */
package beat;

/**
 * Tap tempo: the average time between recent taps gives the bpm. A pause of more than two seconds
 * starts a new series.
 */
public final class Metronome {
    private final long[] taps = new long[4];
    private int count = 0;

    /** Records a tap at timeMs; returns the tapped bpm, or 0 until two taps are in a series. */
    public int tap(long timeMs) {
        // Slot (count - 1) % 4 holds the newest tap.
        if (count > 0 && timeMs - taps[(count - 1) % taps.length] > 2000L) count = 0;
        taps[count % taps.length] = timeMs;
        count++;
        if (count < 2) return 0;
        // Only the last four taps count: taps at 0, 500, 1000 and 1500 ms give 60000 × 3 / 1500 =
        // 120 bpm.
        int used = Math.min(count, taps.length);
        long first = taps[(count - used) % taps.length];
        long span = timeMs - first;
        // Taps with equal timestamps would divide by zero, so they report no tempo.
        if (span <= 0) return 0;
        return Math.round(60000f * (used - 1) / span);
    }
}
