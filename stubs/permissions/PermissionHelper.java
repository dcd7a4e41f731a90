// Stand-in for the shrunk androidx permission check.
package permissions;

import android.content.Context;

public class PermissionHelper {
    /** 0 when granted, -1 when denied. */
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
