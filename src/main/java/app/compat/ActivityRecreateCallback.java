/*
 * Follows one activity instance through a recreate by noting whether it was started or destroyed.
 * When an activity with the same token and hash code pauses after that instance was destroyed, and
 * it was never started, the callback posts one front-of-queue action carrying the activity thread
 * and token.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import support.PostedAction;

public final class ActivityRecreateCallback implements Application.ActivityLifecycleCallbacks {
    public Activity activity;

    /**
     * Compared by reference with the token read from a paused activity; it starts null, and this
     * class only ever clears it.
     */
    public Object token;

    /**
     * Needed because the activity reference is nulled on destroy, so later callbacks identify the
     * instance by hash code and token instead.
     */
    public final int activityHash;
    public boolean started = false;
    public boolean destroyed = false;
    public boolean stopQueued = false;

    public ActivityRecreateCallback(Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.destroyed = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        // Nothing is posted before the destroy, after a start, or a second time; stopQueued and
        // the cleared token limit the post to once.
        if (!this.destroyed || this.stopQueued || this.started) {
            return;
        }
        try {
            Object currentToken = ActivityRecreateHelper.tokenField.get(activity);
            if (currentToken != this.token || activity.hashCode() != this.activityHash) {
                return;
            }
            Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
            // postAtFrontOfQueue places the action ahead of messages already waiting on the main
            // handler.
            ActivityRecreateHelper.mainHandler.postAtFrontOfQueue(new PostedAction(activityThread, 3, currentToken));
            this.stopQueued = true;
            this.token = null;
        } catch (Throwable unused) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
