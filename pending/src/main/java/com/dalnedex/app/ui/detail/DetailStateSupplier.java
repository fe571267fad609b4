/*
 * Packs four MutableState holders into a function with no arguments. Kind 0 passes them to
 * DetailScreenKt.deriveFromStates. Any other kind reads them as player UI state, playback state,
 * an extra-overlay flag and a nullable title, and combines them into a new OverlayAutoHideState.
 */
package com.dalnedex.app.ui.detail;

import app.liveplayer.LivePlayerUiState;
import app.liveplayer.OverlayAutoHideState;
import app.liveplayer.PlaybackState;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;

public final class DetailStateSupplier implements Function0 {
    public final int kind;
    public final MutableState detailState;
    public final MutableState userState;
    public final MutableState flagState;
    public final MutableState titleState;

    public DetailStateSupplier(MutableState detailState, MutableState userState, MutableState flagState, MutableState titleState, int kind) {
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
                boolean extraOverlayVisible = (Boolean)this.flagState.getValue();
                // The states are read each time invoke runs, so the result reflects their current
                // values; a null title gives false, and an error counts only when the message is
                // neither null nor blank, so a message of only spaces gives false.
                return new OverlayAutoHideState(playerState.isPlaying, extraOverlayVisible, ((String)this.titleState.getValue()) != null, state.isLoading(), !(state.getErrorMessage() == null || StringsKt.isBlank(state.getErrorMessage())));
            }
        }
    }
}
