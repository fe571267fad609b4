/*
 * Redraws either preview statistics or a meta line from an untyped item, a long value and a
 * changed mask captured at construction. The variant chooses which one, and with it the type item
 * must have.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.dalnedex.app.data.model.response.ViewInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 expects item to be a ViewInfo for PreviewStats. Any other variant expects a String for
 * MetaText.
 */
public final class DetailSeekInvoker implements Function2 {
    public final int variant;
    public final Object item;
    public final long value;
    public final int changed;

    /**
     * variant comes last, right after changed, and both are int. Swapping them compiles but
     * chooses the branch from the mask.
     */
    public DetailSeekInvoker(Object item, long value, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    ViewInfo viewInfo = (ViewInfo) item;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    // Both branches pass the stored changed with its lowest bit set, so a stored 2
                    // becomes 3. The Integer passed to invoke is unboxed and ignored.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DetailScreenComposablesKt.PreviewStats(viewInfo, value, composer, flags);
                    break;
                }
            default:
                {
                    String text = (String) item;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DetailScreenComposablesKt.MetaText(text, value, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
