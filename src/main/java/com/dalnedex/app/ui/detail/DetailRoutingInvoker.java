/*
 * Redraws a stat either as a labelled item or as a glyph, from a StatKind, a long value and one
 * extra object whose type depends on the constructor used. Both branches build their flags from
 * the stored changed value with the lowest bit set, and both ignore the Integer passed to invoke.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Constructor argument order picks the variant: (kind, long, Modifier) gives 1 for StatGlyph, (kind,
 * String, long) gives 0 for StatItem. extra must match it.
 */
public final class DetailRoutingInvoker implements Function2 {
    public final int variant;
    public final StatKind danmakuView;
    public final long value;
    /**
     * extra holds a String in variant 0 and a Modifier in variant 1. invoke casts it back and
     * throws ClassCastException if the two disagree.
     */
    public final Object extra;
    public final int changed;

    public DetailRoutingInvoker(StatKind danmakuView, long value, Modifier extra, int changed) {
        variant = 1;
        this.danmakuView = danmakuView;
        this.value = value;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    String text = (String) this.extra;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // StatItem takes a trailing 0 after the flags, which StatGlyph does not. Note
                    // also that value comes after the text here but before the modifier in
                    // StatGlyph.
                    VideoInfoSectionKt.StatItem(danmakuView, text, value, composer, flags, 0);
                    break;
                }
            default:
                {
                    Modifier modifier = (Modifier) this.extra;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DetailScreenComposablesKt.StatGlyph(danmakuView, value, modifier, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public DetailRoutingInvoker(StatKind danmakuView, String extra, long value, int changed) {
        variant = 0;
        this.danmakuView = danmakuView;
        this.extra = extra;
        this.value = value;
        this.changed = changed;
    }
}
