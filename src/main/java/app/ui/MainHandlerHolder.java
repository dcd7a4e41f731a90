package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import anim.Interpolators;

public abstract class MainHandlerHolder {
    /**
     * Assigned in the static block rather than at declaration, so it is not a compile-time
     * constant and reading it initialises this class.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the field initialises Interpolators.
        LinearInterpolator interpolator = Interpolators.LINEAR;
        // A handler on the main looper; the instance itself is not kept.
        new Handler(
                Looper.getMainLooper(),
                new MainLooperCallback());
    }
}
