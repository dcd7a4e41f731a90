/*
 * Immutable value that SplashRunnable passes to proceed. On a pass the text fields are null; only
 * a failure's fields reach the error screen.
 */
package appcheck;

/**
 * The outcome of one App Check: a pass, or what the error screen shows. retry picks Retry over
 * Update.
 */
public final class AppCheckResult {
    public final boolean passed;
    public final String title;
    public final String message;
    public final String updateUrl;
    public final boolean retry;

    public AppCheckResult(boolean passed, String title, String message, String updateUrl, boolean retry) {
        this.passed = passed;
        this.title = title;
        this.message = message;
        this.updateUrl = updateUrl;
        this.retry = retry;
    }
}
