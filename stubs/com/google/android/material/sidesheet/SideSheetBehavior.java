// Stand-in for the shrunk material SideSheetBehavior: its state h (2 is settling), the settling animator i and x, which sets the state.
package com.google.android.material.sidesheet;

import helpers.SheetStateAnimator;

public class SideSheetBehavior {
    public int h;
    public SheetStateAnimator i;

    public void x(int state) {
        h = state;
    }
}
