// Stand-in for the shrunk androidx emoji2 load callback and metadata reader; reading the emoji metadata table would outgrow its one caller, so readMetadata keeps the font bytes unparsed.
package helpers;

import emoji.EmojiMetadataRepo;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public interface EmojiCompatCallback {
    void onLoaded(EmojiMetadataRepo repo);

    void onFailed(Throwable error);

    /** A read-only view of the whole font file. */
    static ByteBuffer readMetadata(MappedByteBuffer buffer) {
        return buffer.asReadOnlyBuffer();
    }
}
