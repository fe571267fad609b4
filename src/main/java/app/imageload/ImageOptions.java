/*
 * Immutable option set whose only constructor fixes every value: hardware bitmaps, RGB 565 and
 * crossfade allowed, four threads, and the RESPECT_PERFORMANCE EXIF policy.
 */
package app.imageload;

import coil.decode.ExifOrientationPolicy;

public final class ImageOptions {

    public final boolean allowHardware;

    public final boolean allowRgb565;

    public final boolean useCrossFade;

    public final int threadCount;

    public final ExifOrientationPolicy precision;

    public ImageOptions() {
        ExifOrientationPolicy policy = ExifOrientationPolicy.RESPECT_PERFORMANCE;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.useCrossFade = true;
        this.threadCount = 4;
        this.precision = policy;
    }
}
