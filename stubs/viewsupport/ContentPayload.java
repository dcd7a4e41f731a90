// Stand-in for the shrunk androidx ContentInfoCompat value: the content offered to a view, with the platform ContentInfo on API 31+.
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentPayload {
    public final ContentInfo platform;
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    public ContentPayload(ContentInfo info) {
        this(info, info.getClip(), info.getSource(), info.getLinkUri(), info.getExtras());
    }

    public ContentPayload(ContentInfo platform, ClipData clip, int source, Uri linkUri, Bundle extras) {
        this.platform = platform;
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }
}
