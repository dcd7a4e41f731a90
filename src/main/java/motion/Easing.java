/*
 * Snapping within 0.05 ends the approach instead of stepping ever closer. Example: target 1, from
 * 0 and factor 0.5 give 0.5.
 */
package motion;

public final class Easing {
    /**
     * Moves factor of the way from `from` toward target; a current value within 0.05 of the target
     * lands on it.
     */
    public static float approach(float target, float from, float factor, float current) {
        if (Math.abs(target - current) < 0.05f) return target;
        return from + (target - from) * factor;
    }
}
