// Stand-in for the shrunk androidx ViewCompat.performReceiveContent: offers content to a view and returns what it left over.
package viewsupport;

import android.content.ClipData;
import android.text.Editable;
import android.text.Selection;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

public final class ContentCompat {
    /** Null when the view took all of the content. */
    public static ContentPayload receiveContent(View view, ContentPayload payload) {
        if (payload.platform != null) {
            ContentInfo rest = view.performReceiveContent(payload.platform);
            return rest == null ? null : new ContentPayload(rest);
        }
        // Below API 31 a text view takes every item as text at its selection.
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Editable)) return payload;
        Editable text = (Editable) ((TextView) view).getText();
        // Listeners set on the view are skipped, and items are joined with no newline; androidx
        // asks the view's listener first and separates items with a newline.
        for (int i = 0; i < payload.clip.getItemCount(); i++) {
            ClipData.Item item = payload.clip.getItemAt(i);
            int start = Math.max(0, Selection.getSelectionStart(text));
            int end = Math.max(start, Selection.getSelectionEnd(text));
            text.replace(start, end, item.coerceToStyledText(view.getContext()));
        }
        return null;
    }
}
