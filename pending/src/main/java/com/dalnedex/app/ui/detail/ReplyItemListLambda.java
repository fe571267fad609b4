package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;

import java.util.List;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Item content for a list of replies. The index argument selects the entry from $items.
 */
public final class ReplyItemListLambda implements Function4 {
    public final List $items;

    public ReplyItemListLambda(List items) {
        this.$items = items;
    }

    @Override
    public final Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        int bindingItem = ((Number)indexArg).intValue();
        Composer composer = (Composer)composerArg;
        int state = ((Number)changedArg).intValue();
        int modifier;
        // Bits for the item scope and the index are added only when the incoming changed value
        // leaves those fields at zero.
        if((state & 6) == 0) {
            modifier = (((x0.g0)composer).f(((c0.c_2)itemScope)) ? 4 : 2) | state;
        }
        else {
            modifier = state;
        }
        if((state & 0x30) == 0) {
            modifier |= (((x0.g0)composer).d(bindingItem) ? 0x20 : 16);
        }
        if(((x0.g0)composer).S(modifier & 1, (modifier & 0x93) != 146)) {
            // The index must lie within $items, since List.get throws otherwise.
            ReplyItem replyItem = (ReplyItem)this.$items.get(bindingItem);
            ((x0.g0)composer).b0(1929055114);
            int imageBlock = 0;
            LogCollectorState.ReplyAvatarHeader(replyItem, composer, imageBlock);
            ((x0.g0)composer).p(false);
        }
        else {
            ((x0.g0)composer).V();
        }
        return Unit.INSTANCE;
    }
}
