// Stand-in for the shrunk platform holder that Platform makes at class init; no member of it is used.
package app.platform;

public final class PlatformInstanceHolder {
}
