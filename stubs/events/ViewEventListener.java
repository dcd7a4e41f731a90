// Stand-in for the shrunk androidx commit-content listener that MultiCallback implements.
package events;

import android.os.Bundle;

import support.ContentInfoCompat;

public interface ViewEventListener {
    boolean onReceiveContent(ContentInfoCompat content, int flags, Bundle options);
}
