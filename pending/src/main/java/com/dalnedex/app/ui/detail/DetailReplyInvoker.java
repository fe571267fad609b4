/*
 * Redraws one of two reply screens from values captured at construction. Variant 0 calls
 * ReplyDetailScreen with a title and a ReplyItem; variant 1 calls ra.q_2.a with a content function
 * and a ra.p_2 value. The two constructors store these in the shared header and payload fields,
 * and invoke casts them back by variant. Neither constructor keeps its changed argument, and the
 * Integer passed to invoke is unboxed but ignored, so each redraw uses flags from
 * updateChangedFlags(1).
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.dalnedex.app.data.model.response.ReplyItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Constructor argument order picks the variant: (String, long, long, ReplyItem, Function0) gives 0,
 * (long, long, Function0, Function3, ra.p_2) gives 1. The header and payload types must match it.
 */
public final class DetailReplyInvoker implements Function2 {
    public final int variant;
    public final long primaryId;
    public final long secondaryId;
    public final Function0 onBack;
    /**
     * header holds a String in variant 0 and a Function3 in variant 1, and payload holds a
     * ReplyItem or a ra.p_2 to match. If they do not match the variant, the casts in invoke throw
     * ClassCastException.
     */
    public final Object header;
    public final Object payload;

    public DetailReplyInvoker(long primaryId, long secondaryId, Function0 onBack, Function3 header, ra.p_2 payload, int changed) {
        variant = 1;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.onBack = onBack;
        this.header = header;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    String title = (String) this.header;
                    ReplyItem replyItem = (ReplyItem) this.payload;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // primaryId and secondaryId go out in the same order in both branches. Both
                    // are long, so swapping them compiles without error.
                    ReplyDetailScreenKt.ReplyDetailScreen(title, primaryId, secondaryId, replyItem, onBack, composer, flags);
                    break;
                }
            default:
                {
                    Function3 content = (Function3) this.header;
                    ra.p_2 model = (ra.p_2) this.payload;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    ra.q_2.a(primaryId, secondaryId, onBack, content, model, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public DetailReplyInvoker(String header, long primaryId, long secondaryId, ReplyItem payload, Function0 onBack, int changed) {
        variant = 0;
        this.header = header;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.payload = payload;
        this.onBack = onBack;
    }
}
