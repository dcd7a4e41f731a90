/*
 * Example: 446 Hz against 440 Hz is about +23.4 cents.
 */
package pitch;

public final class PitchMath {
    /** Cents from ref to hz: 1200 per octave, positive when hz is sharp. */
    public static double centsBetween(float hz, float ref) {
        return 1200.0 * Math.log(hz / (double) ref) / Math.log(2.0);
    }
}
