// Stand-in for the shrunk platform-implementation picker: create makes a Platform whose kind is the running Java version (8 for "1.8", 0 when unknown).
package platforms;

import app.platform.Platform;

public final class PlatformFactory {
    public static final PlatformFactory instance = new PlatformFactory();

    public Platform create() {
        String spec = System.getProperty("java.specification.version", "");
        int version;
        try {
            version = (int) Double.parseDouble(spec.startsWith("1.") ? spec.substring(2) : spec);
        } catch (NumberFormatException e) {
            version = 0;
        }
        int kind = version;
        return new Platform() {
            @Override
            public int kind() {
                return kind;
            }
        };
    }
}
