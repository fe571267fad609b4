/*
 * Stores the arguments of one SortChip call so the chip can be composed again later: invoke
 * receives a Composer and an Int, ignores the Int, and replays SortChip with the captured title,
 * onClick, modifier and FocusRequester.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeArgsLambda implements Function2 {
    public final int flags;
    public final int changedFlags;
    public final String title;
    public final FocusRequester state;
    public final Modifier composer;
    public final Function0 onClick;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only changedFlags gets its low bit set before updateChangedFlags; flags is passed
        // through exactly as captured.
        PlayerOverlayKt.SortChip(this.title, this.onClick, this.composer, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }

    public ComposeArgsLambda(String str, Function0 function0, Modifier modifier2, FocusRequester requester, int i, int i2) {
        this.title = str;
        this.onClick = function0;
        this.composer = modifier2;
        this.state = requester;
        this.changedFlags = i;
        this.flags = i2;
    }
}
