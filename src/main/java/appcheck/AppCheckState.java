/*
 * The flag is volatile, so a write on the check thread is seen by reads on other threads.
 */
package appcheck;

/**
 * Set once App Check has passed in this process; MainActivity sends the user back to the splash
 * screen while it is unset.
 */
public final class AppCheckState {
    public static volatile boolean passed = false;
}
