package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;

import java.util.List;

/**
 * Item content for a list of replies. The index argument selects the entry from $items.
 */
public final class ReplyItemListLambda implements yd.g_2 {
    public final List $items;

    public ReplyItemListLambda(List items) {
        this.$items = items;
    }

    @Override
    public final Object d(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        int bindingItem = ((Number)indexArg).intValue();
        x0.k_2 composer = (x0.k_2)composerArg;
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
        return kd.f0_2.a;
    }
}
