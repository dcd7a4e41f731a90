// Stand-in for the shrunk androidx recreate step posted to the main thread: 1 hands the token to the callback, 2 unregisters it, 3 stops the old activity.
package support;

import android.app.Application;

import app.compat.ActivityRecreateCallback;
import app.compat.ActivityRecreateHelper;

public final class PostedAction implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PostedAction(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ActivityRecreateCallback) target).token = arg;
        } else if (kind == 2) {
            ((Application) target).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) arg);
        } else if (kind == 3) {
            // target is the ActivityThread and arg the old activity's token; a failed stop is dropped.
            try {
                // Every failure is dropped here; androidx rethrows a plain RuntimeException whose
                // message starts with "Unable to stop".
                if (ActivityRecreateHelper.stopMethodThreeArgs != null) {
                    ActivityRecreateHelper.stopMethodThreeArgs.invoke(target, arg, false, "recreate");
                } else {
                    ActivityRecreateHelper.stopMethodTwoArgs.invoke(target, arg, false);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
