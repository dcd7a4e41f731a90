// Stand-in for the shrunk androidx fetched font info: the font file's uri and the fetch result code (0 ok).
package fontdata;

import android.net.Uri;

public final class FontRequest {
    public final Uri uri;
    public final int resultCode;

    public FontRequest(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
