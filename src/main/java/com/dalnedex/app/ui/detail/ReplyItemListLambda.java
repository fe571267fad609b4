/*
 * Draws one reply row in a lazy list by looking up the item at the given index and passing it to
 * ReplyCard.
 */
package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;

import java.util.List;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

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
        // When the caller left the scope bits 0, the composer compares the scope itself, giving 4
        // if it changed and 2 if it is the same.
        if((state & 6) == 0) {
            modifier = (composer.changed(((LazyItemScope)itemScope)) ? 4 : 2) | state;
        }
        else {
            modifier = state;
        }
        // The index gets the same treatment in the next bit pair: 0x20 if it changed and 0x10 if
        // it is the same.
        if((state & 0x30) == 0) {
            modifier |= (composer.changed(bindingItem) ? 0x20 : 16);
        }
        // The row is skipped only when the masked value equals 0x92; with state 0 and nothing
        // changed the mask is 0x12, which lacks 0x80, so the row still composes.
        if(composer.shouldExecute((modifier & 0x93) != 146, modifier & 1)) {
            ReplyItem replyItem = (ReplyItem)this.$items.get(bindingItem);
            composer.startReplaceGroup(1929055114);
            int imageBlock = 0;
            // LogCollectorState.ReplyAvatarHeader, which no file holds, is the build's ReplyCard.
            ReplyDetailScreenKt.ReplyCard(replyItem, composer, imageBlock);
            composer.endReplaceGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
