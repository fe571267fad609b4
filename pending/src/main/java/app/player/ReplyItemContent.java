/*
 * Renders one reply row of a lazy list: invoke receives the item scope, the row index, the
 * Composer and changed flags, looks up the reply at that index and draws ReplyItemRow. For each
 * row it remembers a FocusRequester, a disposable effect that ties the row's key and requester to
 * the shared KeyedActionQueue, and a click action bound to selectedTab. The three remember steps
 * read composer slots in a fixed order, so they must not be reordered or made conditional.
 */
package app.player;

import com.dalnedex.app.data.model.response.ReplyItem;

import java.util.List;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

public final class ReplyItemContent implements Function4 {
    public final KeyedActionQueue queue;
    public final boolean isOwn;
    public final List items;
    public final Function1 onLike;
    public final MutableState selectedTab;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // When the caller has not already settled whether the item scope changed (intValue2 & 6 is
        // 0), the composer is asked: 4 means changed, 2 means same. The index gets the same
        // treatment with 32 and 16.
        if ((intValue2 & 6) == 0) {
            i = (((ComposerImpl) composer).changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            i |= composerImpl.changed(intValue) ? 32 : 16;
        }
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // Example: incoming flags 0 with both inputs unchanged give 2|16 = 18, and 18 & 147 is not
        // 146, so the body runs; incoming flags 128 give 146, which lets the composer skip the
        // body unless bit 0 forces it. An index outside items throws IndexOutOfBoundsException on
        // the next line.
        if (composerImpl2.shouldExecute((i & 147) != 146, i & 1)) {
            ReplyItem replyItem = (ReplyItem) this.items.get(intValue);
            ComposerImpl composerImpl3 = (ComposerImpl) composer;
            composerImpl3.startReplaceGroup(-275707796);
            String replyKey = PlayerOverlayKt.replyKey(this.isOwn, replyItem, intValue);
            boolean keyChanged = composerImpl3.changed(replyKey);
            Object requesterValue = composerImpl3.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new FocusRequester is made only when the reply key changes or nothing is stored
            // yet, so a row keeps its requester across recompositions.
            if (keyChanged || requesterValue == empty) {
                requesterValue = new FocusRequester();
                composerImpl3.updateRememberedValue(requesterValue);
            }
            FocusRequester configSaver = (FocusRequester) requesterValue;
            boolean effectChanged = composerImpl3.changedInstance(this.queue) | composerImpl3.changed(replyKey) | composerImpl3.changed(configSaver);
            Object effectValue = composerImpl3.rememberedValue();
            if (effectChanged || effectValue == empty) {
                effectValue = new EffectDisposable(this.queue, replyKey, configSaver, 0);
                composerImpl3.updateRememberedValue(effectValue);
            }
            EffectsKt.DisposableEffect(replyKey, configSaver, this.queue, (Function1) effectValue, composer, 0);
            boolean z = !this.isOwn;
            boolean clickChanged = composerImpl3.changed(this.selectedTab) | composerImpl3.changed(replyKey);
            Object clickValue = composerImpl3.rememberedValue();
            if (clickChanged || clickValue == empty) {
                clickValue = new ActionTask(replyKey, 0, this.selectedTab);
                composerImpl3.updateRememberedValue(clickValue);
            }
            PlayerOverlayKt.ReplyItemRow(replyItem, this.onLike, z, null, configSaver, (Function0) clickValue, composer, 0, 8);
            composerImpl3.endReplaceGroup();
            return Unit.INSTANCE;
        }
        ((ComposerImpl) composer).skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public ReplyItemContent(List list, boolean z, KeyedActionQueue keyedActionQueue, Function1 function1, MutableState mutableState) {
        this.items = list;
        this.isOwn = z;
        this.queue = keyedActionQueue;
        this.onLike = function1;
        this.selectedTab = mutableState;
    }
}
