// Stand-in for the shrunk androidx emoji2 font-request loader: only the members ActionRunnable kind 5 uses. It asks no font provider: retrieveFontInfo hands back the font it was made with.
package androidx.emoji2.text;

import android.content.Context;

import fontdata.FontRequest;
import helpers.EmojiCompatCallback;

public final class FontRequestMetadataLoader {
    public final Context context;
    /** Lock for callback. */
    public final Object lock = new Object();
    public EmojiCompatCallback callback;
    private final FontRequest font;

    public FontRequestMetadataLoader(Context context, FontRequest font, EmojiCompatCallback callback) {
        this.context = context;
        this.font = font;
        this.callback = callback;
    }

    /** The fetched font. */
    public FontRequest retrieveFontInfo() {
        return font;
    }

    /** Ends the load: the callback is dropped, so it is told at most once. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
