// Stand-in for the shrunk material SideSheetBehavior: its state (2 is settling), the settling animator and setStateInternal, which sets the state.
package com.google.android.material.sidesheet;

import helpers.SheetStateAnimator;

public class SideSheetBehavior {
    public int state;
    public SheetStateAnimator stateAnimator;

    public void setStateInternal(int state) {
        // This only stores the state; Material's behavior also updates the sheet and tells its
        // callbacks.
        this.state = state;
    }
}
