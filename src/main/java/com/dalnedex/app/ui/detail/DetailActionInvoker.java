/*
 * Redraws one of six small detail composables from two stored objects, chosen by variant: a retry
 * button, the comments section, the sort tab row, the preview content, a floating message or the
 * triple success animation. first and second are untyped, so the caller must supply the types the
 * chosen branch casts to. A mismatch shows up only at invoke, as a ClassCastException. The changed
 * constructor argument is discarded, and the Integer passed to invoke is unboxed and ignored.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.dalnedex.app.data.model.response.ViewInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailActionInvoker implements Function2 {
    public final int variant;
    /**
     * first holds a String (variants 0 and 4), a DetailCommentsState (1), a CommentSortMode (2), a
     * ViewInfo (3) or a Function0 (any other). second holds a Function0 (0), a Function1 (1 and 2)
     * or a Modifier (any other).
     */
    public final Object first;
    public final Object second;

    public DetailActionInvoker(int changed, int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    ReplyDetailComponents.RetryButton((String) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    ReplyDetailComponents.CommentsSection((DetailCommentsState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 2:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    ReplyDetailComponents.SortTabRow((CommentSortMode) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 3:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    // DetailPreviewContent takes a trailing 0 after the flags, which no other
                    // branch passes.
                    DetailScreenComposablesKt.DetailPreviewContent((ViewInfo) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                    break;
                }
            case 4:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    DetailScreenComposablesKt.FloatingMessage((String) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            // Any variant above 4, and any negative variant, lands here.
            default:
                {
                    // Here first is the callback and goes after the modifier, with the fixed J(7),
                    // unlike the other branches.
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    DetailScreenComposablesKt.TripleSuccessAnimation((Modifier) second, (Function0) first, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
