/*
 * Base for list adapters: subclasses must supply the item count, holder creation and binding. Item
 * ids default to -1, every position reports view type 0, and onViewRecycled does nothing unless
 * overridden.
 */
package app.recycler;

import android.view.ViewGroup;

public abstract class RecyclerAdapter {
  public final AdapterObservable observers;
  public boolean hasStableIds;
  public final int restorationPolicy;

  public RecyclerAdapter() {
    this.observers = new AdapterObservable();
    this.hasStableIds = false;
    this.restorationPolicy = 1;
  }

  public abstract int getItemCount();

  public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

  public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

  public long getItemId(int position) {
    return -1L;
  }

  public int getItemViewType(int position) {
    return 0;
  }

  public void onViewRecycled(ViewHolder holder) {}
}
