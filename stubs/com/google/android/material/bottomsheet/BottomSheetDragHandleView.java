// Stand-in for the shrunk material BottomSheetDragHandleView: DEF_STYLE_RES is its default style (none here); handleClick handles a click by performing the view's own click, so no sheet is toggled unless a listener does it.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.widget.ImageView;

public class BottomSheetDragHandleView extends ImageView {
    public static final int DEF_STYLE_RES = 0;

    public BottomSheetDragHandleView(Context context) {
        super(context, null, 0, DEF_STYLE_RES);
    }

    /** True when a click listener took the click. */
    public boolean handleClick() {
        return performClick();
    }
}
