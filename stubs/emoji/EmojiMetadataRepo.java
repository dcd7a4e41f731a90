// Stand-in for the shrunk androidx emoji2 MetadataRepo: the emoji typeface and its metadata bytes.
package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class EmojiMetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
