/*
 * Collects the settings of an image request in mutable fields and turns them into a DetailSection
 * in build. A builder starts either empty on DefaultOptions.DEFAULTS or as a copy of an existing
 * DetailSection. The copy keeps lifecycle, sizeOverride and scaleOverride only when its context is
 * the same object; otherwise reset clears them. build fills each unset value from defaults or
 * derives it: the lifecycle from the nearest LifecycleOwner in a context chain, and the size
 * resolver and scale from the ImageView's scale type. Beside the resolved values, build passes the
 * explicit ones in a RequestOptions, with unset ones still null.
 */
package image.request;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import collection.ImageSizes;

import kotlinx.coroutines.CoroutineDispatcher;

import app.imageload.ConnectionCloser;
import imageload.DefaultOptions;
import app.imageload.EnumSwitchMaps;

import app.imagesize.ContextSizeResolver;
import app.imagesize.DirectSizeResolver;
import app.imagesize.Precision;
import imagesize.Scale;
import app.imagesize.Size;
import app.imagesize.SizeResolver;
import app.imagesize.ViewSizeResolver;

import java.util.LinkedHashMap;
import java.util.List;

import params.HeaderHolder;

import okhttp3.Headers;

import target.ImageViewTarget;
import target.Target;

import transition.ImageRequestSource;

public final class ImageRequestBuilder {
    /**
     * Source for every value the builder leaves unset; build reads bitmapConfig, fetcher,
     * transformer and the four dispatchers only from here.
     */
    public ImageRequestDefaults defaults;
    public RequestInterceptor interceptor;
    /**
     * Explicit size resolver. It wins over sizeOverride, and it is the only resolver build checks
     * for a view when it picks the scale.
     */
    public SizeResolver size;
    /**
     * headers, parameters and tags are final and stay null in a builder made by the first
     * constructor; build then uses EmptyHeaderParser.EMPTY, ConnectionCloser.DEFAULT_VALUE and
     * FocusCoordinator.EMPTY.
     */
    public final HeaderHolder headers;
    public final Context context;
    public final Headers.Builder parameters;
    public final boolean allowInexactSize;
    /**
     * Second choice after size; reset clears it, so a copy made for a different context does not
     * keep it.
     */
    public SizeResolver sizeOverride;
    /**
     * Boxed so that unset (null) can be told apart from false; build treats null as true.
     */
    public Boolean allowHardware;
    public Scale scale;
    public Target target;
    /**
     * Null means build searches a context chain for a LifecycleOwner.
     */
    public Lifecycle lifecycle;
    public ImageRequestSource transitionFactory;
    public final LinkedHashMap tags;
    public Precision precision;
    public Scale scaleOverride;
    /**
     * Null means build sends NullRequestData.NULL instead.
     */
    public Object data;
    public final boolean allowRgb565;
    public List transformations;

    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = DefaultOptions.DEFAULTS;
        this.data = null;
        this.target = null;
        this.precision = null;
        this.transformations = kotlin.collections.CollectionsKt.emptyList();
        this.transitionFactory = null;
        this.parameters = null;
        this.tags = null;
        this.allowInexactSize = true;
        this.allowHardware = null;
        this.allowRgb565 = true;
        this.interceptor = null;
        this.headers = null;
        this.size = null;
        this.scale = null;
        this.lifecycle = null;
        this.sizeOverride = null;
        this.scaleOverride = null;
    }

    public ImageRequestBuilder(DetailSection request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        this.precision = request.options.precision;
        this.transformations = request.transformations;
        this.transitionFactory = request.options.transitionFactory;
        // newBuilder copies the names and values, so later edits here leave the source request's
        // parameters unchanged.
        this.parameters = request.parameters.newBuilder();
        LinkedHashMap linkedHashMap = request.tags.map;
        // A fresh map, so tag edits on this builder do not reach the source request.
        this.tags = new LinkedHashMap(linkedHashMap);
        this.allowInexactSize = request.allowInexactSize;
        this.allowHardware = request.options.allowHardware;
        this.allowRgb565 = request.allowRgb565;
        this.interceptor = request.options.interceptor;
        this.headers = new HeaderHolder(request.headers);
        this.size = request.options.size;
        this.scale = request.options.scale;
        // Reference comparison: the three context-bound values below are kept only when the source
        // request's context is this same object.
        if (request.context == context) {
            this.lifecycle = request.lifecycle;
            this.sizeOverride = request.sizeOverride;
            this.scaleOverride = request.scaleOverride;
        } else {
            reset();
        }
    }

    public final DetailSection build() {
        Object placeholder = this.data;
        // Null data becomes the NullRequestData.NULL marker, so a builder that never set data
        // still builds.
        if (placeholder == null) {
            placeholder = NullRequestData.NULL;
        }
        Context context = this.context;
        Target target = this.target;
        Bitmap.Config config = this.defaults.bitmapConfig;

        Precision precision = this.precision;
        if (precision == null) {
            precision = this.defaults.precision;
        }

        List transformations = this.transformations;
        ImageRequestSource transitionFactory = this.transitionFactory;
        if (transitionFactory == null) {
            transitionFactory = this.defaults.transitionFactory;
        }

        Headers.Builder parameterBuilder = this.parameters;
        // With no parameters builder the shared ConnectionCloser.DEFAULT_VALUE is used; otherwise
        // the headers are built anew on each build call.
        Headers resolve = parameterBuilder != null ? parameterBuilder.build() : null;
        if (resolve == null) {
            resolve = ConnectionCloser.DEFAULT_VALUE;
        } else {
            Bitmap.Config[] configs = ConnectionCloser.CONFIGS;
        }
        FocusCoordinator focusCoordinator = null;
        LinkedHashMap tags = this.tags;
        if (tags != null) {
            // Only a non-null tags map yields a new FocusCoordinator; otherwise the shared EMPTY
            // one is used.
            focusCoordinator = new FocusCoordinator(ImageSizes.wrap(tags));
        }
        if (focusCoordinator == null) {
            focusCoordinator = FocusCoordinator.EMPTY;
        }
        Boolean bool = this.allowHardware;
        // Unset allowHardware means true and is not taken from defaults: null gives true, FALSE
        // gives false.
        boolean booleanValue = bool != null ? bool.booleanValue() : true;
        // The defaults' allowRgb565 and this builder's own flag both go to DetailSection, as
        // separate arguments.
        boolean defaultAllowRgb565 = this.defaults.allowRgb565;

        RequestInterceptor requestInterceptor = this.defaults.fetcher;
        RequestInterceptor interceptor = this.interceptor;
        if (interceptor == null) {
            interceptor = this.defaults.interceptor;
        }

        RequestInterceptor transformer = this.defaults.transformer;
        CoroutineDispatcher dispatcherMain = this.defaults.dispatcherMain;
        CoroutineDispatcher dispatcherIo = this.defaults.dispatcherIo;
        CoroutineDispatcher dispatcherDefault = this.defaults.dispatcherDefault;
        CoroutineDispatcher dispatcherUnconfined = this.defaults.dispatcherUnconfined;

        Lifecycle lifecycle = this.lifecycle;
        // The search starts from the ImageView's own context when the target is an
        // ImageViewTarget, else from the builder's context.
        if (lifecycle == null) {
            Context lifecycleContext;
            if (target instanceof ImageViewTarget) {
                lifecycleContext = ((ImageViewTarget) target).view.getContext();
            } else {
                lifecycleContext = context;
            }
            // Unwrap context wrappers until a lifecycle owner is found.
            while (true) {
                // LifecycleOwner is tested before ContextWrapper because one context can be both;
                // testing the wrapper first would unwrap past the owner.
                if (lifecycleContext instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) lifecycleContext).getLifecycle();
                } else if (lifecycleContext instanceof ContextWrapper) {
                    lifecycleContext = ((ContextWrapper) lifecycleContext).getBaseContext();
                    continue;
                } else {
                    lifecycle = null;
                }

                if (lifecycle == null) {
                    // A chain that ends without an owner, or an owner that returns null, yields
                    // DepthComparator.GLOBAL, so lifecycle is never null after this block.
                    // Example: a ContextWrapper around an owner is unwrapped once and that owner's
                    // lifecycle is used.
                    lifecycle = DepthComparator.GLOBAL;
                }
                break;
            }
        }
        // Size order: explicit size, then sizeOverride, then a resolver built from the target.
        SizeResolver resolvedSize = this.size;
        if (resolvedSize == null) {
            resolvedSize = this.sizeOverride;
            if (resolvedSize == null) {
                if (target instanceof ImageViewTarget) {
                    ImageView targetView = ((ImageViewTarget) target).view;
                    ImageView.ScaleType scaleType = targetView != null ? targetView.getScaleType() : null;
                    // CENTER and MATRIX give a fixed Size.ORIGINAL resolver; any other scale type,
                    // or none, measures the view through ViewSizeResolver. A target that is not an
                    // ImageViewTarget is sized from the context.
                    if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
                        Size original = Size.ORIGINAL;
                        resolvedSize = new DirectSizeResolver(original);
                    } else {
                        resolvedSize = new ViewSizeResolver(targetView);
                    }
                } else {
                    resolvedSize = new ContextSizeResolver(context);
                }
            }
        }
        Scale requestedScale = this.scale;
        Scale resolvedScale;
        if (requestedScale == null) {
            requestedScale = this.scaleOverride;
            if (requestedScale == null) {
                // Only a ViewSizeResolver set explicitly in size supplies the view here, not one
                // created above; without it the ImageViewTarget's view is used.
                SizeResolver sizeResolver = this.size;
                ViewSizeResolver resolver = null;
                if (sizeResolver instanceof ViewSizeResolver) {
                    resolver = (ViewSizeResolver) sizeResolver;
                }
                View view;
                if (resolver == null || (view = resolver.view) == null) {
                    ImageViewTarget imageViewTarget = target instanceof ImageViewTarget ? (ImageViewTarget) target : null;
                    view = imageViewTarget != null ? imageViewTarget.view : null;
                }
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    Bitmap.Config[] configs = ConnectionCloser.CONFIGS;
                    ImageView.ScaleType viewScaleType = imageView.getScaleType();
                    // Indices 1 to 4 of SCALE_TYPE_INDEX give FIT; any other index, including -1
                    // for a null scale type, gives FILL.
                    switch (viewScaleType == null ? -1 : EnumSwitchMaps.SCALE_TYPE_INDEX[viewScaleType.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            resolvedScale = Scale.FIT;
                            break;
                        default:
                            resolvedScale = Scale.FILL;
                            break;
                    }
                } else {
                    // With no ImageView at all, for example a target that is not a view target,
                    // the scale is FIT.
                    resolvedScale = Scale.FIT;
                }
            } else {
                resolvedScale = requestedScale;
            }
        } else {
            resolvedScale = requestedScale;
        }
        HeaderHolder headerHolder = this.headers;
        EmptyHeaderParser emptyHeaderParser;
        if (headerHolder != null) {
            emptyHeaderParser = new EmptyHeaderParser(ImageSizes.wrap(headerHolder.map));
        } else {
            emptyHeaderParser = EmptyHeaderParser.EMPTY;
        }

        // Arguments are positional, so their order must match the DetailSection constructor;
        // RequestOptions gets the raw fields, not the resolved values.
        return new DetailSection(context, placeholder, target, config, precision, transformations, transitionFactory, resolve, focusCoordinator, this.allowInexactSize, booleanValue, defaultAllowRgb565, this.allowRgb565, requestInterceptor, interceptor, transformer, dispatcherMain, dispatcherIo, dispatcherDefault, dispatcherUnconfined, lifecycle, resolvedSize, resolvedScale, emptyHeaderParser, new RequestOptions(this.size, this.scale, this.transitionFactory, this.precision, this.allowHardware, this.interceptor), this.defaults);
    }

    /**
     * Clears the three context-bound values; the copy constructor calls it when the new context
     * differs from the source's.
     */
    public final void reset() {
        this.lifecycle = null;
        this.sizeOverride = null;
        this.scaleOverride = null;
    }
}
