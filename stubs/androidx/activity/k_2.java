// Stand-in for the shrunk androidx activity reporter: b is the runnable that ActionRunnable kind 3 runs once.
package androidx.activity;

public final class k_2 {
    public Runnable b;
}
