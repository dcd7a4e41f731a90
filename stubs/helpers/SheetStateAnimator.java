// Stand-in for the shrunk material sheet settling helper: only continueSettling, which ActionRunnable kind 9 polls; the owner supplies it.
package helpers;

public interface SheetStateAnimator {
    /** True while the sheet is still moving. */
    boolean continueSettling();
}
