// Stand-in for the shrunk material CarouselLayoutManager: only X0, which ActionRunnable kind 1 posts; there are no keylines to refresh here, so it does nothing.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void X0() {
    }
}
