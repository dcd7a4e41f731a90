// Stand-in for the shrunk androidx RecyclerView: a scrolling grid whose holders come from its adapter and are bound again on each change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.recycler.ItemAnimator;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerLayoutParams;
import app.recycler.RecyclerUpdater;
import app.recycler.ViewHolder;
import app.recycler.ViewRecycler;

public class RecyclerView extends ViewGroup {
    /** Debug switch. */
    public static boolean verboseLoggingEnabled;

    /** The attached children; hiddenViews holds those hidden while they animate. */
    public class ChildHelper {
        public final ArrayList<View> hiddenViews = new ArrayList<>();

        public int getUnfilteredChildCount() {
            return getChildCount();
        }

        public View getUnfilteredChildAt(int index) {
            return getChildAt(index);
        }
    }

    public static class State {
        /** The structure changed. */
        public boolean structureChanged;
    }

    public GridLayoutManager layoutManager;
    public RecyclerAdapter adapter;
    public final ChildHelper childHelper = new ChildHelper();
    public final ViewRecycler recycler = new ViewRecycler();
    public final State state = new State();
    public Object itemAnimator = new ItemAnimator();
    /** Items added or removed; items changed. */
    public boolean itemsAddedOrRemoved, itemsChanged;
    private float lastY;
    private int contentHeight;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ViewHolder getChildViewHolderInt(View view) {
        return view == null ? null : ((RecyclerLayoutParams) view.getLayoutParams()).holder;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        adapter.observers.registerObserver(this::bindAll);
        bindAll();
    }

    /** Gives every item a holder, reused or created through the adapter, and binds it. */
    public void bindAll() {
        // Every item is bound at once and stays attached; the androidx RecyclerView binds only the
        // items that fit on screen and recycles the rest as it scrolls.
        int count = adapter.getItemCount();
        while (getChildCount() > count) new RecyclerUpdater(this).removeViewAt(getChildCount() - 1);
        for (int i = 0; i < count; i++) {
            ViewHolder holder = i < getChildCount() ? getChildViewHolderInt(getChildAt(i)) : recycler.take();
            if (holder == null) holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            if (holder.itemView.getParent() == null) {
                RecyclerLayoutParams params = (RecyclerLayoutParams) holder.itemView.getLayoutParams();
                if (params == null) params = generateDefaultLayoutParams();
                params.holder = holder;
                addView(holder.itemView, params);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        itemsChanged = true;
        requestLayout();
    }

    /** Keeps an animating holder's view attached but hidden. */
    public void addAnimatingView(ViewHolder holder) {
        if (holder.itemView.getParent() == null) addView(holder.itemView);
        childHelper.hiddenViews.add(holder.itemView);
    }

    /** A child is detached: its holder is cached for reuse. */
    public void dispatchChildDetached(View child) {
        childHelper.hiddenViews.remove(child);
        recycler.cachedViews.add(getChildViewHolderInt(child));
    }

    /** Runs the pending item animations on the next frame. */
    public void postAnimationRunner() {
        post(() -> {
            ((ItemAnimator) itemAnimator).runPendingAnimations();
            childHelper.hiddenViews.clear();
        });
    }

    @Override
    protected RecyclerLayoutParams generateDefaultLayoutParams() {
        // With no layout manager, androidx throws IllegalStateException here; this always gives
        // full-width, wrap-content params.
        return new RecyclerLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RecyclerLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        // Only the type is checked; androidx also asks the layout manager.
        return params instanceof RecyclerLayoutParams;
    }

    private int span() {
        // No layout manager means one column here; androidx skips layout entirely without one.
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int cell = width / span();
        contentHeight = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cell - params.leftMargin - params.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            if (i % span() == span() - 1 || i == getChildCount() - 1) {
                contentHeight += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / span();
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int left = (i % span()) * cell + params.leftMargin;
            child.layout(left, top + params.topMargin, left + child.getMeasuredWidth(), top + params.topMargin + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            if (i % span() == span() - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** Drags scroll the grid within its content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int maxScroll = Math.max(0, contentHeight - getHeight());
            // Scrolls the view itself through scrollY; the androidx RecyclerView ignores scrollTo
            // and moves its children through the layout manager.
            scrollTo(0, Math.max(0, Math.min(maxScroll, getScrollY() + (int) (lastY - event.getY()))));
        }
        lastY = event.getY();
        return true;
    }
}
