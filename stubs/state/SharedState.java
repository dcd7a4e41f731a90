// Stand-in for the shrunk shared state behind MainHandlerCallback: only its lock.
package state;

public final class SharedState {
    public final Object lock = new Object();
}
