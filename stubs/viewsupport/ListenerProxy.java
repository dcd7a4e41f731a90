// Stand-in for the shrunk material listener proxy: only the refresh ActionRunnable kind 2 calls; the owner supplies it.
package viewsupport;

public interface ListenerProxy {
    void refresh(boolean force);
}
