/*
 * Holds the nine values of one commentsPanel call and replays that call with a fresh Composer
 * whenever it is invoked; the Int second argument is read and ignored, and only changedFlags is
 * adjusted, by setting its low bit before updateChangedFlags.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import playback.PlayerCommentsUiState;

public final class ComposeForwardLambda implements Function2 {
    public final Function0 onNext;
    public final Function0 onPlay;
    public final Function1 onSelect;
    public final int index;
    public final FocusRequester playlist;
    public final Function0 onPrev;
    public final Function0 onRemove;
    public final PlayerCommentsUiState db;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Arguments leave in constructor order: the comments state, index, FocusRequester, then
        // the callbacks stored as onPrev, onNext, onPlay, onSelect and onRemove.
        PlayerOverlayKt.commentsPanel(this.db, this.index, this.playlist, this.onPrev, this.onNext, this.onPlay, this.onSelect, this.onRemove, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * The last int becomes changedFlags; every other parameter is stored unchanged.
     */
    public ComposeForwardLambda(PlayerCommentsUiState playerCommentsUiState, int i, FocusRequester requester, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function0 function04, int i2) {
        this.db = playerCommentsUiState;
        this.index = i;
        this.playlist = requester;
        this.onPrev = function0;
        this.onNext = function02;
        this.onPlay = function03;
        this.onSelect = function1;
        this.onRemove = function04;
        this.changedFlags = i2;
    }
}
