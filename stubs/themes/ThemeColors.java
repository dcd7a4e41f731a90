// Stand-in for the shrunk androidx colour lookup.
package themes;

import android.content.Context;

public class ThemeColors {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
