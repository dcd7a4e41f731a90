/*
 * Holds two static singletons created at class load; subclasses report an int kind.
 */
package app.platform;

import platforms.PlatformFactory;

public abstract class Platform {
    public static final PlatformInstanceHolder factory = new PlatformInstanceHolder();
    public static final Platform instance = PlatformFactory.instance.create();

    public abstract int kind();
}
