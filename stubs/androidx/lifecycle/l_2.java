// Stand-in for the shrunk androidx Lifecycle.Event: the events ActionRunnable kind 8 dispatches.
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE,
    ON_STOP
}
