// Stand-in for the shrunk androidx activity recreate helper: the reflected ActivityThread members ActionRunnable kind 0 uses, null where absent.
package app.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreateHelper {
    public static final Class<?> activityThreadClass = find();
    public static final Field tokenField = field("mToken");
    public static final Field mainThreadField = field("mMainThread");
    public static final Method stopMethodTwoArgs = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method stopMethodThreeArgs = method("performStopActivity", IBinder.class, boolean.class, String.class);
    /**
     * Looked up on every SDK here; androidx ActivityRecreator seeks it only on API 26 and 27 and
     * leaves it null elsewhere.
     */
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Class<?> find() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... params) {
        try {
            Method m = activityThreadClass.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
