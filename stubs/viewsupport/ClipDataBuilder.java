// Stand-in for the shrunk androidx ContentInfoCompat builder interface.
package viewsupport;

import android.net.Uri;
import android.os.Bundle;

public interface ClipDataBuilder {
    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    ContentPayload build();
}
