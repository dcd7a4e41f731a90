/*
 * Static list filled once when the class loads; position i of the scale spinner selects element i.
 */
package music;

import java.util.ArrayList;

/**
 * The scales the Scales tab offers, in spinner order.
 */
public final class ScaleList {
    /**
     * A raw ArrayList, so readers cast each element to Scale; adding or reordering entries changes
     * which scale each spinner position picks.
     */
    public static final ArrayList scales = new ArrayList();

    static {
        scales.add(new Scale("Major", new int[] {0, 2, 4, 5, 7, 9, 11}));
        scales.add(new Scale("Natural Minor", new int[] {0, 2, 3, 5, 7, 8, 10}));
        scales.add(new Scale("Harmonic Minor", new int[] {0, 2, 3, 5, 7, 8, 11}));
        scales.add(new Scale("Melodic Minor", new int[] {0, 2, 3, 5, 7, 9, 11}));
        // Pentatonic and Blues scales have five and six notes, so a playback of five intervals
        // plus the octave has six notes.
        scales.add(new Scale("Pentatonic Major", new int[] {0, 2, 4, 7, 9}));
        scales.add(new Scale("Pentatonic Minor", new int[] {0, 3, 5, 7, 10}));
        scales.add(new Scale("Blues", new int[] {0, 3, 5, 6, 7, 10}));
        scales.add(new Scale("Dorian", new int[] {0, 2, 3, 5, 7, 9, 10}));
        scales.add(new Scale("Phrygian", new int[] {0, 1, 3, 5, 7, 8, 10}));
        scales.add(new Scale("Lydian", new int[] {0, 2, 4, 6, 7, 9, 11}));
        scales.add(new Scale("Mixolydian", new int[] {0, 2, 4, 5, 7, 9, 10}));
        scales.add(new Scale("Locrian", new int[] {0, 1, 3, 5, 6, 8, 10}));
    }
}
