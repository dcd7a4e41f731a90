/*
 * Volatile, so the audio thread sees a change made on another thread; NotesPlayback compares it
 * before each note.
 */
package audio;

/** A note sequence that is playing stops once generation changes. */
public final class Playback {
    public static volatile long generation = 0L;
}
