// Stand-in for the shrunk androidx ContentInfoCompat builder below API 31: keeps the parts in fields.
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ClipDataBuilderLegacy implements ClipDataBuilder {
    public ClipData clip;
    public int source;
    private Uri linkUri;
    private Bundle extras;

    @Override
    public void setLinkUri(Uri uri) {
        linkUri = uri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(null, clip, source, linkUri, extras);
    }
}
