// Stand-in for the shrunk material dropdown end icon: only animateIcon, which ActionRunnable kind 10 calls; the owner supplies it.
package dropdown;

public interface ExposedDropdownPopup {
    void animateIcon(boolean checked);
}
