package app.compose;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.imagesize.DirectSizeResolver;

import image.request.DetailSection;
import image.request.ImageRequestBuilder;

import unit.ConstraintPacker;

import x0.CompositionScope;
import x0.g0;
import x0.k_2;

/**
 * Returns a DetailSection for any model, and builds one only when the model is not already a
 * DetailSection.
 */
public abstract class CompositionHolder {
    public static final long zeroSize = ConstraintPacker.pack(0, 0, 0, 0);
    public static final DirectSizeResolver defaultProvider = new DirectSizeResolver(n9.h.c);

    /**
     * Every c0 call here is matched by a p(false) on each return path, including the early return.
     */
    public static final DetailSection resolveImageLoader(Object model,
            k_2 _composer) {
        g0 composer = (g0) _composer;

        composer.c0(1087186730);
        if (model instanceof DetailSection) {
            DetailSection image = (DetailSection) model;
            composer.p(false);
            return image;
        }
        Context current = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
        composer.c0(-1245195153);
        boolean changed = composer.f(current) | composer.f(model);
        Object it = composer.P();
        // The request is rebuilt only when the Context or the model changed, or when the slot
        // holds nothing yet. Otherwise the remembered instance is reused.
        if (changed || it == CompositionScope.EMPTY) {
            ImageRequestBuilder builder = new ImageRequestBuilder(current);
            builder.data = model;
            DetailSection created = builder.build();
            composer.m0(created);
            it = created;
        }
        DetailSection result = (DetailSection) it;
        composer.p(false);
        composer.p(false);
        return result;
    }
}
