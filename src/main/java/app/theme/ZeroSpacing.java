/*
 * Holds one float constant, zero, cast from the double literal 0.0.
 */
package app.theme;

public abstract class ZeroSpacing {
    public static final float zeroValue = (float) 0.0;
}
