/*
 * Carries one App Check outcome and acts on it when run. A pass sets the process-wide flag and
 * opens the main screen; any failure hands the result's text, update URL and retry choice to the
 * splash activity's error screen.
 */
package actions;

import android.content.Intent;

import com.nx.nbeat.MainActivity;
import com.nx.nbeat.SplashActivity;

import appcheck.AppCheckResult;
import appcheck.AppCheckState;

/**
 * kind 0 handles an App Check result on the UI thread: a pass opens the main screen, anything
 * else shows the error screen.
 */
public final class ResultRunnable implements Runnable {
    public final SplashActivity activity;
    public final AppCheckResult result;
    public final int kind;

    public ResultRunnable(SplashActivity activity, AppCheckResult result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (result.passed) {
            // Set before MainActivity starts, because MainActivity sends the user back to the
            // splash screen while the flag is unset.
            AppCheckState.passed = true;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.showError(result.title, result.message, result.updateUrl, result.retry);
        }
    }
}
