/*
 * Tasks submitted here run one at a time in submission order, so queued sounds never overlap.
 */
package audio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread that plays the app's notes, in order. */
public final class AudioExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
