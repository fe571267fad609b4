/*
 * Adapts a stored ComposableLambdaImpl to a two-argument Composer callback, and the variant field
 * chooses the path. Variants 0 and 1, and any value other than 0 to 2, re-run renderHeader,
 * ItemPlacer.placeItems or SurfaceRenderer.render around the content. Those calls always pass
 * updateChangedFlags(7) in place of the incoming flags. Variant 2 is the one-argument
 * constructor's choice and calls the content itself.
 */
package com.dalnedex.app.ui.detail;

import app.account.ui.SurfaceRenderer;
import list.ItemPlacer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailContentLambda implements Function2 {
    public final int variant;
    public final ComposableLambdaImpl content;

    public DetailContentLambda(ComposableLambdaImpl content) {
        this.variant = 2;
        this.content = content;
    }

    public DetailContentLambda(ComposableLambdaImpl content, int i, int i2) {
        this.variant = i2;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                DetailPanels.renderHeader(this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                ItemPlacer.placeItems(this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 2: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // (changed & 3) != 2 is false only when bit 1 is set and bit 0 is clear. Changed 2
                // gives false, and changed 3 gives true.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Integer noChanges = 0;
                    this.content.invoke(composer, noChanges);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                ((Integer) obj2).intValue();
                SurfaceRenderer.render(this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
