// Stand-in for the shrunk androidx trace helper: level is read before the trace sections and never changes.
package tracing;

public final class TraceHelper {
    public static int level;
}
