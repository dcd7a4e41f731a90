package app.ui;

import android.os.Handler;
import android.os.Message;

import state.SharedState;

public final class MainHandlerCallback implements Handler.Callback {
    public final SharedState state;

    public MainHandlerCallback(SharedState state) {
        this.state = state;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning false for any other what leaves the message to the Handler's own
        // handleMessage.
        if (msg.what != 0) return false;

        SharedState st = this.state;
        // A message with what 0 always ends in an exception: a payload
        // cannot be cast, and without one the lock section throws.
        if (msg.obj != null) {
            throw new ClassCastException();
        }
        synchronized (st.lock) {
            throw null;
        }
    }
}
