// Stand-in for the shrunk material BottomSheetDragHandleView: m is its default style (none here); b handles a click by performing the view's own click, so no sheet is toggled unless a listener does it.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.widget.ImageView;

public class BottomSheetDragHandleView extends ImageView {
    public static final int m;

    static {
        m = 0;
    }

    public BottomSheetDragHandleView(Context context) {
        super(context, null, 0, m);
    }

    /** True when a click listener took the click. */
    public boolean b() {
        return performClick();
    }
}
