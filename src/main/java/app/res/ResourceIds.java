/*
 * Holds two adjacent integer resource ids for start and end icons.
 */
package app.res;

public final class ResourceIds {

    public static final int iconStart = 0x7f080063;
    public static final int iconEnd = 0x7f080064;
}
