// Stand-in for the shrunk material sheet settle task: schedule posts ActionRunnable kind 9 for it on the main thread, once at a time.
package app.metronome;

import android.os.Handler;
import android.os.Looper;

import app.compat.ActionRunnable;

public final class SheetSlideTask {
    /** The sheet behavior, a SideSheetBehavior for kind 9. */
    public final Object behavior;
    public int targetState;
    public boolean posted;

    public SheetSlideTask(Object behavior) {
        this.behavior = behavior;
    }

    public void schedule(int state) {
        targetState = state;
        if (posted) return;
        posted = true;
        // Posted to the main looper here; Material posts it on the sheet view's next animation
        // frame.
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(9, this));
    }
}
