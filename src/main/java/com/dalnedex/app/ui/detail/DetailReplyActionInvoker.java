/*
 * Redraws a ReplyItem with a card or header composable chosen by variant, using the item captured
 * at construction.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.dalnedex.app.data.model.response.ReplyItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one part of a reply: variant 0 is the root reply card, 1 a reply card, any other the reply
 * header, as the restart scopes of those three composables pick them.
 */
public final class DetailReplyActionInvoker implements Function2 {
    public final int variant;
    /**
     * replyItem is passed to the composables as is, so a null here reaches them unchecked.
     */
    public final ReplyItem replyItem;

    /**
     * changed is taken but not kept, so every branch passes flags from updateChangedFlags(1),
     * whatever mask the instance was built with.
     */
    public DetailReplyActionInvoker(ReplyItem replyItem, int changed, int variant) {
        this.variant = variant;
        this.replyItem = replyItem;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        // The Integer given to invoke is unboxed and ignored. A negative variant, or one above 1,
        // draws the header.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    ReplyDetailScreenKt.RootReplyCard(replyItem, composer, flags);
                    break;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    ReplyDetailScreenKt.ReplyCard(replyItem, composer, flags);
                    break;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    ReplyDetailScreenKt.ReplyHeader(replyItem, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
