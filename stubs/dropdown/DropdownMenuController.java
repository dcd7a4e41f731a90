// Stand-in for the shrunk material exposed-dropdown controller: its text view, the last popup state and the hook that gets each new state.
package dropdown;

import android.widget.AutoCompleteTextView;

public abstract class DropdownMenuController {
    public final AutoCompleteTextView autoCompleteView;
    public boolean wasPopupShowing;

    public DropdownMenuController(AutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
    }

    public abstract void onPopupShowingChanged(boolean showing);
}
