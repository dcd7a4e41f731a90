// Stand-in for the shrunk androidx RecyclerView.ViewHolder: an item view with its adapter position and flags.
package app.recycler;

import android.view.View;

public class ViewHolder {
    /** Flag bits: 2 update, 4 invalid, 128 ignore, 1024 adapter full update. */
    public int flags;
    public int position = -1;
    public boolean recyclable = true;
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public boolean isInvalid() {
        return (flags & 4) != 0;
    }

    public boolean shouldIgnore() {
        return (flags & 128) != 0;
    }

    public void addFlags(int flag) {
        flags |= flag;
    }

    public void offsetPosition(int offset, boolean applyToPreLayout) {
        // Only position moves here and applyToPreLayout is ignored; androidx also keeps the old
        // and pre-layout positions.
        position += offset;
    }

    public void setIsRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }
}
