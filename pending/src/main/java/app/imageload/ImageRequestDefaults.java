package app.imageload;

import android.graphics.Bitmap;

import coroutines.CancelledSignal;
import coroutines.DetailFocusCoordinator;

import dispatchers.MainDispatchers;

import handler.HandlerDispatcher;

import app.imagesize.ContextSizeResolver;
import app.imagesize.Precision;
import app.imagesize.SizeResolver;
import app.imagesize.ViewSizeResolver;

import request.CacheMode;
import image.request.DetailSection;
import request.RequestDefaults;

import scheduling.DefaultDispatcher;
import scheduling.IoDispatcher;

import target.ImageTarget;
import target.ViewImageTarget;

import transition.ImageRequestSource;

public abstract class ImageRequestDefaults {

    public static final RequestDefaults DEFAULTS;

    static {
        DefaultDispatcher mainDispatcher = DetailFocusCoordinator.dispatcher;
        HandlerDispatcher interceptors = MainDispatchers.dispatcher.immediate;
        IoDispatcher empty = IoDispatcher.INSTANCE;
        Precision precision = Precision.AUTOMATIC;
        Bitmap.Config config = ConnectionCloser.defaultBitmapConfig;
        CacheMode enabled = CacheMode.ENABLED;
        ImageRequestSource initializer = ImageRequestSource.INSTANCE;

        // Arguments are positional. The same IoDispatcher instance fills three slots and
        // CacheMode.ENABLED fills the last three, so reordering them silently changes meaning.
        DEFAULTS = new RequestDefaults(
                interceptors,
                empty,
                empty,
                empty,
                initializer,
                precision,
                config,
                false,
                enabled,
                enabled,
                enabled
        );
    }

    /**
     * Returns true for ordinal 1 and false for ordinal 0. For ordinal 2 the answer depends on the
     * target and size resolver. Any other ordinal throws CancelledSignal.
     */
    public static final boolean shouldUseDiskCache(DetailSection request) {
        Precision precision = request.precision;
        ImageTarget target = request.target;
        SizeResolver sizeResolver = request.sizeResolver;

        // Branches on declaration order, so reordering Precision constants changes the results.
        switch (precision.ordinal()) {
            case 1:
                return true;
            case 0:
                return false;
            case 2:
                // With no parameter data, a context-based size resolver is enough to answer true.
                if (request.parameters.data == null && sizeResolver instanceof ContextSizeResolver) {
                    return true;
                }
                if (!(target instanceof ViewImageTarget)
                        || !(sizeResolver instanceof ViewSizeResolver)) {
                    return false;
                }
                ViewImageTarget descriptor = (ViewImageTarget) target;
                // Otherwise true only when the target's non-null view is the very view the size
                // resolver measures.
                return descriptor.view != null
                        && descriptor.view == ((ViewSizeResolver) sizeResolver).view;
            default:
                throw new CancelledSignal();
        }
    }
}
