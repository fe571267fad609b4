package com.dalnedex.app.ui.detail;

import app.liveplayer.LivePlayerUiState;
import app.liveplayer.OverlayAutoHideState;
import app.liveplayer.PlaybackState;

/**
 * Kind 0 delegates to deriveFromStates. Any other kind reads the four states as live player data.
 */
public final class DetailStateSupplier implements yd.a_2 {
    public final int kind;
    public final x0.w0 detailState;
    public final x0.w0 userState;
    public final x0.w0 flagState;
    public final x0.w0 titleState;

    public DetailStateSupplier(x0.w0 detailState, x0.w0 userState, x0.w0 flagState, x0.w0 titleState, int kind) {
        this.kind = kind;
        this.detailState = detailState;
        this.userState = userState;
        this.flagState = flagState;
        this.titleState = titleState;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return DetailScreenKt.deriveFromStates(this.detailState, this.userState, this.flagState, this.titleState);
            }
            default: {
                LivePlayerUiState state = ((LivePlayerUiState)this.detailState.getValue());
                PlaybackState playerState = ((PlaybackState)this.userState.getValue());
                // flagState must hold a non-null Boolean, since unboxing null throws.
                boolean extraOverlayVisible = (Boolean)this.flagState.getValue();
                // The error flag is set only for a non-null error that fails the A0 check. A null
                // titleState value clears the title flag.
                return new OverlayAutoHideState(playerState.isPlaying, extraOverlayVisible, ((String)this.titleState.getValue()) != null, state.isLoading, !(state.error == null || ee.j_2.A0(state.error)));
            }
        }
    }
}
