// Stand-in for the shrunk material drag-handle click listener that MultiCallback implements.
package touch;

import android.view.View;

public interface TouchListener {
    boolean onHandleClick(View view);
}
