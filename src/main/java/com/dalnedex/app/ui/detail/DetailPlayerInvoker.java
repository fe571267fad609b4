/*
 * Captures the arguments of VideoInfoSectionKt.PublisherRow along with a changed mask. On each
 * invoke it passes them back in the same order, with flags taken from that mask with its lowest
 * bit set.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Redraws PublisherRow with the captured arguments. Several share a type (two booleans, two
 * callbacks), so a swapped order still compiles.
 */
public final class DetailPlayerInvoker implements Function2 {
    public final ImageRequest section;
    public final long value;
    /**
     * title and subtitle are both String, so they too can be swapped without a compile error.
     */
    public final String title;
    public final String subtitle;
    /**
     * count is a boxed Integer and is passed through as is, including null.
     */
    public final Integer count;
    public final boolean enabled;
    public final boolean selected;
    public final Function3 onAction;
    public final Function0 onClick;
    public final int changed;

    public DetailPlayerInvoker(ImageRequest section, long value, String title, String subtitle, Integer count, boolean enabled, boolean selected, Function3 onAction, Function0 onClick, int changed) {
        this.section = section;
        this.value = value;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.enabled = enabled;
        this.selected = selected;
        this.onAction = onAction;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Example: a stored changed of 8 becomes 9 before updateChangedFlags; the Integer passed
        // to invoke plays no part.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        VideoInfoSectionKt.PublisherRow(section, value, title, subtitle, count, enabled, selected, onAction, onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
