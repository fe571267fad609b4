package app.imageload;

import app.request.ServiceFactory;

public final class ImageOptions {

    public final boolean allowHardware;

    public final boolean allowRgb565;

    public final boolean useCrossFade;

    public final int threadCount;

    public final ServiceFactory precision;

    /**
     * Defaults: hardware and RGB_565 allowed, cross-fade on, four threads, and RESPECT_PERFORMANCE
     * stored in precision.
     */
    public ImageOptions() {
        ServiceFactory policy = ServiceFactory.RESPECT_PERFORMANCE;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.useCrossFade = true;
        this.threadCount = 4;
        this.precision = policy;
    }
}
