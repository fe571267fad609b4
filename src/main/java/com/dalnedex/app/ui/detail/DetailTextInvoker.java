/*
 * Redraws either a styled label or a pinnable lazy-layout item, depending on which constructor
 * built the instance. The shared fields carry different things per variant. content is the label
 * text or the item key. first and second are a Modifier and a ResultStyle, or a pinned-item list
 * and a composable lambda. invoke casts the fields back by variant and ignores the Integer it is
 * given.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailTextInvoker implements Function2 {
    public final int variant;
    public final Object content;
    /**
     * The int fields swap roles between variants. In variant 0, number is the changed mask passed
     * to updateChangedFlags, and flags goes unchanged as StyledLabel's last argument. In variant
     * 1, number is the item index and flags is the changed mask.
     */
    public final int number;
    public final Object first;
    public final Object second;
    public final int flags;

    public DetailTextInvoker(Object content, int number, LazyLayoutPinnedItemList first, ComposableLambdaImpl second, int flags) {
        variant = 1;
        this.content = content;
        this.number = number;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    String text = (String) this.content;
                    Modifier modifier = (Modifier) this.first;
                    ResultStyle style = (ResultStyle) this.second;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    DetailUiKt.StyledLabel(text, modifier, style, composer, RecomposeScopeImplKt.updateChangedFlags(number | 1), flags);
                    break;
                }
            default:
                {
                    LazyLayoutPinnedItemList provider = (LazyLayoutPinnedItemList) this.first;
                    ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.second;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    // Example: flags 6 becomes 7 before updateChangedFlags. The stored lambda is
                    // passed as the item's Function2 content.
                    LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(this.content, number, provider, (Function2) lambda, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public DetailTextInvoker(String content, Modifier first, ResultStyle second, int number, int flags) {
        variant = 0;
        this.content = content;
        this.first = first;
        this.second = second;
        this.number = number;
        this.flags = flags;
    }
}
