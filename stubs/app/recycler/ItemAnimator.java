// Stand-in for the shrunk androidx default item animator: pending appear, disappear and move animations.
package app.recycler;

import android.view.View;

import java.util.ArrayList;

public class ItemAnimator {
    public final ArrayList<ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<ViewHolder> pendingMoves = new ArrayList<>();

    public void resetAnimation(ViewHolder holder) {
        holder.itemView.animate().cancel();
        pendingAdditions.remove(holder);
        pendingRemovals.remove(holder);
        pendingMoves.remove(holder);
    }

    /** Starts the view at its old corner; false when it has not moved. */
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (fromX == toX && fromY == toY) return false;
        resetAnimation(holder);
        holder.itemView.setTranslationX(fromX - toX);
        holder.itemView.setTranslationY(fromY - toY);
        pendingMoves.add(holder);
        return true;
    }

    public void runPendingAnimations() {
        // All three kinds start together; the androidx DefaultItemAnimator runs removals first and
        // delays moves and additions until those end.
        for (ViewHolder holder : pendingAdditions) holder.itemView.animate().alpha(1f);
        for (ViewHolder holder : pendingMoves) holder.itemView.animate().translationX(0f).translationY(0f);
        for (ViewHolder holder : pendingRemovals) holder.itemView.animate().alpha(0f);
        for (ArrayList<ViewHolder> list : java.util.List.of(pendingAdditions, pendingMoves, pendingRemovals)) {
            for (ViewHolder holder : list) holder.setIsRecyclable(true);
            list.clear();
        }
    }
}
