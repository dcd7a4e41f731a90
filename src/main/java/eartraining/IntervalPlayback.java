/*
 * Each run queues both frequencies again as a NotesPlayback sequence, so the same object can be
 * rerun to replay the question.
 */
package eartraining;

/** An interval question: its two notes in turn. */
public final class IntervalPlayback implements Runnable {
    public final float first;
    public final float second;

    public IntervalPlayback(float first, float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        new NotesPlayback(new float[] {first, second}, 1).run();
    }
}
