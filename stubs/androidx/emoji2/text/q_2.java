// Stand-in for the shrunk androidx emoji2 font-request loader: only the members ActionRunnable kind 5 uses. It asks no font provider: b hands back the font it was made with.
package androidx.emoji2.text;

import android.content.Context;

import fontdata.FontRequest;
import helpers.EmojiCompatCallback;

public final class q_2 {
    public final Context a;
    /** Lock for h. */
    public final Object d = new Object();
    public EmojiCompatCallback h;
    private final FontRequest font;

    public q_2(Context a, FontRequest font, EmojiCompatCallback h) {
        this.a = a;
        this.font = font;
        this.h = h;
    }

    /** The fetched font. */
    public FontRequest b() {
        return font;
    }

    /** Ends the load: the callback is dropped, so it is told at most once. */
    public void a() {
        synchronized (d) {
            h = null;
        }
    }
}
