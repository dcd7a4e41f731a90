// Stand-in for the shrunk androidx activity reporter: currentRunnable is the runnable that ActionRunnable kind 3 runs once.
package androidx.activity;

public final class ReportFullyDrawnExecutor {
    public Runnable currentRunnable;
}
