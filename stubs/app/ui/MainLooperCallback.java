// Stand-in for the shrunk main-looper handler callback: it handles no message itself, leaving each to the handler.
package app.ui;

import android.os.Handler;
import android.os.Message;

public final class MainLooperCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
