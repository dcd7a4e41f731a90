// Stand-in for the shrunk androidx Lifecycle: the events ActionRunnable kind 8 dispatches.
package androidx.lifecycle;

public abstract class Lifecycle {
    /**
     * Only two constants; the androidx enum also has ON_CREATE, ON_START, ON_RESUME, ON_DESTROY
     * and ON_ANY.
     */
    public enum Event {
        ON_PAUSE,
        ON_STOP
    }
}
