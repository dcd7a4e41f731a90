// Stand-in for the shrunk androidx ContentInfoCompat and its builder: wraps either received input content or, on API 31+, the platform ContentInfo.Builder.
package support;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import inputcontent.ContentInfoHolder;
import viewsupport.ClipDataBuilder;
import viewsupport.ContentPayload;

public final class ContentInfoCompat implements ClipDataBuilder {
    /** A ContentInfoHolder for received content, a ContentInfo.Builder for a builder. */
    public final Object wrapped;

    public ContentInfoCompat(ContentInfoHolder holder) {
        this.wrapped = holder;
    }

    public ContentInfoCompat(ClipData clip, int source) {
        this.wrapped = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) wrapped).setLinkUri(uri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) wrapped).setExtras(extras);
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(((ContentInfo.Builder) wrapped).build());
    }
}
