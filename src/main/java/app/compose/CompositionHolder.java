/*
 * Turns an image model into a Coil ImageRequest inside a composition. A model that is already a
 * request is returned as it is. Otherwise the built request is remembered and rebuilt only when
 * the local Context or the model changes.
 */
package app.compose;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.imagesize.DirectSizeResolver;

import app.imagesize.Size;

import coil.request.ImageRequest;

import androidx.compose.ui.unit.ConstraintsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

/**
 * Returns an ImageRequest for any model, and builds one only when the model is not already an
 * ImageRequest.
 */
public abstract class CompositionHolder {
    /**
     * Constraints with every bound set to zero.
     */
    public static final long zeroSize = ConstraintsKt.Constraints(0, 0, 0, 0);
    /**
     * Size resolver that always reports the original size.
     */
    public static final DirectSizeResolver defaultProvider = new DirectSizeResolver(Size.Companion.getORIGINAL());

    /**
     * Every start call here is matched by an end call on each return path, including the early return.
     */
    public static final ImageRequest resolveImageLoader(Object model,
            Composer _composer) {
        ComposerImpl composer = (ComposerImpl) _composer;

        // The numeric keys identify the groups, so they must stay the same for the composer to
        // match groups across recompositions.
        composer.startReplaceableGroup(1087186730);
        if (model instanceof ImageRequest) {
            ImageRequest image = (ImageRequest) model;
            composer.endReplaceableGroup();
            return image;
        }
        Context current = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composer.startReplaceableGroup(-1245195153);
        // Uses | rather than || so that changed is called for both values. Each call records its
        // value for the next recomposition, and skipping one would leave a stale comparison.
        boolean changed = composer.changed(current) | composer.changed(model);
        Object it = composer.rememberedValue();
        // The empty marker means nothing has been remembered yet, as on the first composition.
        if (changed || it == Composer.Companion.getEmpty()) {
            ImageRequest.Builder builder = new ImageRequest.Builder(current);
            builder.data(model);
            ImageRequest created = builder.build();
            composer.updateRememberedValue(created);
            it = created;
        }
        ImageRequest result = (ImageRequest) it;
        composer.endReplaceableGroup();
        // The first end closes the inner remember group and the second closes the outer group.
        composer.endReplaceableGroup();
        return result;
    }
}
