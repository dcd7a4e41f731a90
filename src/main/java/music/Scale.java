/*
 * Immutable holder; intervals is stored as passed, and scale playback adds each interval to the
 * root.
 */
package music;

/**
 * A scale: its name and its intervals in semitones from the root, the root (0) first.
 */
public final class Scale {
    public final String name;
    public final int[] intervals;

    public Scale(String name, int[] intervals) {
        this.name = name;
        this.intervals = intervals;
    }
}
