// Stand-in for the shrunk androidx RecyclerView.LayoutParams: ties a child view to its holder.
package app.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public ViewHolder holder;
    public boolean insetsDirty = true;

    public RecyclerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }
}
