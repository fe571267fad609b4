/*
 * Redraws VideoInfoSectionKt.TripleActionButton with a label, two flags, two callbacks, a modifier
 * and a content function, all captured at construction.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Draws TripleActionButton. The changed argument is dropped; flags are a fixed constant.
 */
public final class DetailFlagsInvoker implements Function2 {
    public final String label;
    public final boolean liked;
    /**
     * liked and enabled are both boolean and go to TripleActionButton in that order. Swapping them
     * compiles but passes each flag in the other's place.
     */
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Modifier modifier;
    public final Function3 content;

    /**
     * onClick comes before onLongClick; both are Function0, so a swap compiles.
     */
    public DetailFlagsInvoker(String label, boolean liked, boolean enabled, Function0 onClick, Function0 onLongClick, Modifier modifier, Function3 content, int changed) {
        this.label = label;
        this.liked = liked;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The constructor drops changed and the Integer passed to invoke is unboxed and ignored,
        // so every redraw of every instance uses this same constant.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1572865);
        VideoInfoSectionKt.TripleActionButton(label, liked, enabled, onClick, onLongClick, modifier, content, composer, flags);
        return Unit.INSTANCE;
    }
}
