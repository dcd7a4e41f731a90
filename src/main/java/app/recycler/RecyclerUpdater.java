/*
 * Keeps a RecyclerView's holders in step with adapter changes and starts item animations.
 * dispatchUpdate hands an update's range to the layout manager. The mark and offset methods change
 * holders in two places, the attached children reached through childHelper and the recycler's
 * cachedViews. They then set itemsChanged, or request layout and set itemsAddedOrRemoved. The
 * animate methods make a holder non-recyclable and either queue it on the item animator's pending
 * lists or call animateMove, posting the animation runner only when that step reports work.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerUpdater {
  public final RecyclerView recyclerView;

  public RecyclerUpdater(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * Type values 1, 2, 4 and 8 select the added, removed, updated and moved callbacks. Any other
   * value makes no call.
   */
  public void dispatchUpdate(ItemUpdate itemUpdate) {
    int type = itemUpdate.type;
    if (type == 1) {
      recyclerView.layoutManager.onItemsAdded(itemUpdate.positionStart, itemUpdate.itemCount);
    } else if (type == 2) {
      recyclerView.layoutManager.onItemsRemoved(itemUpdate.positionStart, itemUpdate.itemCount);
    } else if (type == 4) {
      recyclerView.layoutManager.onItemsUpdated(itemUpdate.positionStart, itemUpdate.itemCount);
    } else if (type == 8) {
      recyclerView.layoutManager.onItemsMoved(itemUpdate.positionStart, itemUpdate.itemCount);
    }
  }

  /**
   * Returns the first attached, valid holder at position whose item view is not in
   * childHelper.hiddenViews. A match whose view is in that collection is only remembered, and the
   * fallback below returns null while the view is still there, so such a holder is not returned.
   * Null and invalid holders never match.
   */
  public ViewHolder findViewHolderForPosition(int position) {
    // The unfiltered count includes children listed in hiddenViews, which is why the loop checks
    // that set itself.
    int childCount = recyclerView.childHelper.getUnfilteredChildCount();
    int i = 0;
    ViewHolder holder = null;
    while (i < childCount) {
      ViewHolder existingHolder =
          RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i));
      if (existingHolder != null
          && !existingHolder.isInvalid()
          && existingHolder.position == position) {
        if (!recyclerView.childHelper.hiddenViews.contains(existingHolder.itemView)) {
          return existingHolder;
        }
        holder = existingHolder;
      }
      i = i + 1;
    }
    if (holder == null) {
      return null;
    } else {
      if (recyclerView.childHelper.hiddenViews.contains(holder.itemView)) {
        return null;
      } else {
        return holder;
      }
    }
  }

  public void markRangeUpdated(int positionStart, int itemCount) {
    int childCount = recyclerView.childHelper.getUnfilteredChildCount();
    // positionEnd is exclusive: positionStart 3 with itemCount 2 touches positions 3 and 4 only.
    int positionEnd = positionStart + itemCount;
    int i = 0;
    while (i < childCount) {
      View childView = recyclerView.childHelper.getUnfilteredChildAt(i);
      ViewHolder holder = RecyclerView.getChildViewHolderInt(childView);
      // Attached holders are skipped when shouldIgnore is true. Those in range get flag bits 2 and
      // 1024, and their layout params get insetsDirty set.
      if (holder != null
          && !holder.shouldIgnore()
          && holder.position >= positionStart
          && holder.position < positionEnd) {
        holder.addFlags(2);
        holder.addFlags(1024);
        ((RecyclerLayoutParams) childView.getLayoutParams()).insetsDirty = true;
      }
      i = i + 1;
    }
    ViewRecycler viewRecycler = recyclerView.recycler;
    ArrayList cachedViews = viewRecycler.cachedViews;
    // Walks the cache from the end because recycleCachedViewAt(j) is given the current index. If
    // that call removes the entry, the lower indexes still to visit keep their places.
    for (int j = cachedViews.size() - 1; j >= 0; j--) {
      ViewHolder holder = (ViewHolder) cachedViews.get(j);
      // Cached holders are matched by position alone, with no shouldIgnore check, and get only
      // flag 2 before being recycled.
      if (holder != null
          && holder.position >= positionStart
          && holder.position < positionEnd) {
        holder.addFlags(2);
        viewRecycler.recycleCachedViewAt(j);
      }
    }
    recyclerView.itemsChanged = true;
  }

  public void offsetPositionsAfter(int positionStart, int itemCount) {
    int childCount = recyclerView.childHelper.getUnfilteredChildCount();
    int i = 0;
    while (i < childCount) {
      ViewHolder holder =
          RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i));
      // Every attached holder at or after positionStart gets itemCount passed to offsetPosition.
      // With positionStart 5 and itemCount 2, a holder at 4 is untouched, while holders at 5 and
      // above are offset.
      if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
        if (RecyclerView.verboseLoggingEnabled) {
          holder.toString();
        }
        holder.offsetPosition(itemCount, false);
        // structureChanged is set only when at least one attached holder was offset. The cache
        // pass below never sets it.
        recyclerView.state.structureChanged = true;
      }
      i = i + 1;
    }
    ViewRecycler viewRecycler = recyclerView.recycler;
    ArrayList cachedViews = viewRecycler.cachedViews;
    // The size can be read once because this loop calls no recycler method and only adjusts
    // holders in place.
    int size = cachedViews.size();
    for (int j = 0; j < size; j++) {
      ViewHolder holder = (ViewHolder) cachedViews.get(j);
      if (holder != null && holder.position >= positionStart) {
        if (RecyclerView.verboseLoggingEnabled) {
          holder.toString();
        }
        holder.offsetPosition(itemCount, false);
      }
    }
    recyclerView.requestLayout();
    recyclerView.itemsAddedOrRemoved = true;
  }

  public void offsetPositionsForMove(int fromPosition, int toPosition) {
    int childCount = recyclerView.childHelper.getUnfilteredChildCount();
    int i = fromPosition;
    int j = toPosition;
    int min;
    int max;
    int inBoundsChange;
    // Example: moving 2 to 5 gives range 2 to 5 and inBoundsChange -1, so the holder at 2 is
    // offset by 3 and those at 3, 4 and 5 by -1. Moving 5 to 2 offsets the holder at 5 by -3 and
    // those at 2, 3 and 4 by +1.
    if (i < j) {
      min = i;
      max = j;
      inBoundsChange = -1;
    } else {
      min = j;
      max = i;
      inBoundsChange = 1;
    }
    int k = 0;
    while (k < childCount) {
      ViewHolder holder =
          RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(k));
      // Unlike offsetPositionsAfter, attached holders here are not filtered by shouldIgnore, and
      // both range ends are inclusive.
      if (holder != null
          && holder.position >= min
          && holder.position <= max) {
        if (RecyclerView.verboseLoggingEnabled) {
          holder.toString();
        }
        if (holder.position == fromPosition) {
          holder.offsetPosition(toPosition - fromPosition, false);
        } else {
          holder.offsetPosition(inBoundsChange, false);
        }
        recyclerView.state.structureChanged = true;
      }
      k = k + 1;
    }
    ViewRecycler viewRecycler = recyclerView.recycler;
    if (i < j) {
      min = i;
      max = j;
    } else {
      min = j;
      max = i;
      inBoundsChange = 1;
    }
    ArrayList cachedViews = viewRecycler.cachedViews;
    int cachedCount = cachedViews.size();
    // Cached holders get the same shifts as attached ones, but no structureChanged flag is set for
    // them.
    for (int cachedIndex = 0; cachedIndex < cachedCount; cachedIndex = cachedIndex + 1) {
      ViewHolder cachedHolder = (ViewHolder) cachedViews.get(cachedIndex);
      if (cachedHolder != null
          && cachedHolder.position >= min
          && cachedHolder.position <= max) {
        if (cachedHolder.position == fromPosition) {
          cachedHolder.offsetPosition(toPosition - fromPosition, false);
        } else {
          cachedHolder.offsetPosition(inBoundsChange, false);
        }
        if (RecyclerView.verboseLoggingEnabled) {
          cachedHolder.toString();
        }
      }
    }
    recyclerView.requestLayout();
    recyclerView.itemsAddedOrRemoved = true;
  }

  public void animateAppearance(
      ViewHolder viewHolder,
      ItemAnimations.HolderInfo preLayoutInfo,
      ItemAnimations.HolderInfo postLayoutInfo) {
    // The holder is made non-recyclable before any animator work, so the recycler does not hand it
    // out while its appearance is pending.
    viewHolder.setIsRecyclable(false);
    ItemAnimator itemAnimator = (ItemAnimator) recyclerView.itemAnimator;
    boolean invalidate;
    // With no pre-layout info, or with identical pre and post left and top (say both 10, 20), the
    // view is reset, set to alpha 0 and queued in pendingAdditions. Only a real change in position
    // goes to animateMove.
    if (preLayoutInfo == null) {
      itemAnimator.resetAnimation(viewHolder);
      viewHolder.itemView.setAlpha(0.0f);
      itemAnimator.pendingAdditions.add(viewHolder);
      invalidate = true;
    } else {
      int fromLeft = preLayoutInfo.left;
      int fromTop = preLayoutInfo.top;
      int toLeft = postLayoutInfo.left;
      int toTop = postLayoutInfo.top;
      if (fromLeft == toLeft && fromTop == toTop) {
        itemAnimator.resetAnimation(viewHolder);
        viewHolder.itemView.setAlpha(0.0f);
        itemAnimator.pendingAdditions.add(viewHolder);
        invalidate = true;
      } else {
        invalidate = itemAnimator.animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
      }
    }
    // The runner is posted when a pending list grew or when animateMove returned true.
    if (invalidate) {
      recyclerView.postAnimationRunner();
    }
  }

  /**
   * preLayoutInfo must be non-null. A null postLayoutInfo falls back to the view's current left
   * and top. The holder is unscrapped and passed to addAnimatingView before it is made non-recyclable.
   */
  public void animatePersistence(
      ViewHolder viewHolder,
      ItemAnimations.HolderInfo preLayoutInfo,
      ItemAnimations.HolderInfo postLayoutInfo) {
    recyclerView.recycler.unscrapView(viewHolder);
    recyclerView.addAnimatingView(viewHolder);
    viewHolder.setIsRecyclable(false);
    ItemAnimator itemAnimator = (ItemAnimator) recyclerView.itemAnimator;
    int fromLeft = preLayoutInfo.left;
    int fromTop = preLayoutInfo.top;
    View viewHolderView = viewHolder.itemView;
    int toLeft;
    if (postLayoutInfo == null) {
      toLeft = viewHolderView.getLeft();
    } else {
      toLeft = postLayoutInfo.left;
    }
    int toTop;
    if (postLayoutInfo == null) {
      toTop = viewHolderView.getTop();
    } else {
      toTop = postLayoutInfo.top;
    }

    boolean invalidate;
    // An invalid holder, or one whose left and top did not change, is queued in pendingRemovals
    // instead of being moved.
    if (viewHolder.isInvalid() || (fromLeft == toLeft && fromTop == toTop)) {
      itemAnimator.resetAnimation(viewHolder);
      itemAnimator.pendingRemovals.add(viewHolder);
      invalidate = true;
    } else {
      // The view is first laid out at its target, keeping its width and height, and then
      // animateMove gets both points. For example, pre 0, 100 and post 0, 300 lay it at top 300
      // and call animateMove(0, 100, 0, 300).
      viewHolderView.layout(
          toLeft,
          toTop,
          toLeft + viewHolderView.getWidth(),
          toTop + viewHolderView.getHeight());
      invalidate = itemAnimator.animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
    }
    if (invalidate) {
      recyclerView.postAnimationRunner();
    }
  }

  /**
   * getChildAt returns null for an index with no child. In that case dispatchChildDetached and clearAnimation are
   * skipped, but removeViewAt(index) still runs.
   */
  public void removeViewAt(int index) {
    View child = recyclerView.getChildAt(index);
    // The detach callback and clearAnimation run while the child is still attached, before it is
    // removed.
    if (child != null) {
      recyclerView.dispatchChildDetached(child);
      child.clearAnimation();
    }
    recyclerView.removeViewAt(index);
  }
}
