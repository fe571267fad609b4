package app.player;

import playback.PlayerCommentsUiState;

/**
 * Callback that recomposes commentsPanel with the captured state, index, requester and handlers.
 * The second argument is cast to Number and otherwise unused.
 */
public final class ComposeForwardLambda implements yd.e_2 {
    public final yd.a_2 onNext;
    public final yd.a_2 onPlay;
    public final yd.c_2 onSelect;
    public final int index;
    public final s1.y_2 playlist;
    public final yd.a_2 onPrev;
    public final yd.a_2 onRemove;
    public final PlayerCommentsUiState db;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Number) obj2).intValue();
        // Handlers go out in constructor order, so swapping two fields changes which handler each
        // slot receives. changedFlags gets its low bit set.
        PlayerOverlayKt.commentsPanel(this.db, this.index, this.playlist, this.onPrev, this.onNext, this.onPlay, this.onSelect, this.onRemove, composer, x0.q_2.J(this.changedFlags | 1));
        return kd.f0_2.a;
    }

    public ComposeForwardLambda(PlayerCommentsUiState playerCommentsUiState, int i, s1.y_2 requester, yd.a_2 function0, yd.a_2 function02, yd.a_2 function03, yd.c_2 function1, yd.a_2 function04, int i2) {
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
