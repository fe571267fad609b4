package app.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import coil.request.CachePolicy;
import coil.request.DefaultRequestOptions;
import coil.request.ImageRequest;
import coil.size.DisplaySizeResolver;
import coil.size.Precision;
import coil.size.SizeResolver;
import coil.size.ViewSizeResolver;
import coil.target.Target;
import coil.target.ViewTarget;
import coil.transition.Transition;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class ImageRequestDefaults {

    public static final DefaultRequestOptions DEFAULTS;

    static {
        CoroutineDispatcher mainDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher interceptors = Dispatchers.getMain().getImmediate();
        CoroutineDispatcher empty = Dispatchers.getIO();
        Precision precision = Precision.AUTOMATIC;
        Bitmap.Config config = Build.VERSION.SDK_INT >= 26 ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
        CachePolicy enabled = CachePolicy.ENABLED;
        Transition.Factory initializer = Transition.Factory.NONE;

        // Arguments are positional. The same IO dispatcher fills three slots and
        // CachePolicy.ENABLED fills the last three, so reordering them silently changes meaning.
        // Hardware bitmaps are allowed, RGB_565 is not, and there are no placeholder, error or
        // fallback drawables.
        DEFAULTS = new DefaultRequestOptions(
                interceptors,
                empty,
                empty,
                empty,
                initializer,
                precision,
                config,
                true,
                false,
                null,
                null,
                null,
                enabled,
                enabled,
                enabled
        );
    }

    /**
     * Returns true for ordinal 1 and false for ordinal 0. For ordinal 2 the answer depends on the
     * target and size resolver. Any other ordinal throws NoWhenBranchMatchedException.
     */
    public static final boolean shouldUseDiskCache(ImageRequest request) {
        Precision precision = request.getPrecision();
        Target target = request.getTarget();
        SizeResolver sizeResolver = request.getSizeResolver();

        // Branches on declaration order, so reordering Precision constants changes the results.
        switch (precision.ordinal()) {
            case 1:
                return true;
            case 0:
                return false;
            case 2:
                // With no size resolver set on the request, a display-based size resolver is enough
                // to answer true.
                if (request.getDefined().getSizeResolver() == null && sizeResolver instanceof DisplaySizeResolver) {
                    return true;
                }
                if (!(target instanceof ViewTarget)
                        || !(sizeResolver instanceof ViewSizeResolver)) {
                    return false;
                }
                ViewTarget descriptor = (ViewTarget) target;
                // Otherwise true only when the target's non-null view is the very view the size
                // resolver measures.
                return descriptor.getView() != null
                        && descriptor.getView() == ((ViewSizeResolver) sizeResolver).getView();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
