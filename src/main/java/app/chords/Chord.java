/*
 * Immutable holder for one chord diagram. The arrays are stored as passed, not copied, so callers
 * must not change them afterwards. TargetClickListener adds frets[s] to the open note of string s,
 * so frets must have at most six entries.
 */
package app.chords;

/**
 * One chord shape: frets low E to high E (-1 muted, 0 open, absolute fret numbers), fingers, the
 * first fret shown, and a barre at barreFret over strings barreFrom to barreTo (-1: none).
 */
public final class Chord {
    public final String name;
    public final String category;
    public final int baseFret;
    public final int[] frets;
    public final int[] fingers;
    public final int barreFret;
    public final int barreFrom;
    public final int barreTo;

    public Chord(String name, String category, int baseFret, int[] frets, int[] fingers,
                 int barreFret, int barreFrom, int barreTo) {
        this.name = name;
        this.category = category;
        this.baseFret = baseFret;
        this.frets = frets;
        this.fingers = fingers;
        this.barreFret = barreFret;
        this.barreFrom = barreFrom;
        this.barreTo = barreTo;
    }
}
