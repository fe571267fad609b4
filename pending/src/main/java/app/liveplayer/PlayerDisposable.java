/*
 * Compose disposal hook for the live player. When the owning effect leaves composition, dispose
 * clears the shared NormalizerSettings.settings field and then calls release on the
 * PlayerController. The callbacks passed to release are built from the context, view model and
 * MutableState captured by the constructor.
 */
package app.liveplayer;

import android.content.Context;

import media.PlayerController;
import app.audio.NormalizationLevel;
import app.audio.NormalizerSettings;
import app.player.ActionTask;
import app.player.PlayerCallback;

import live.LivePlayerViewModel;

import mask.PrivacyFunction;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class PlayerDisposable implements DisposableEffectResult {
    public final PlayerController bridge;
    public final Context context;
    public final LivePlayerViewModel player;
    public final MutableState state;

    public PlayerDisposable(PlayerController bridge, Context context, LivePlayerViewModel playerViewModel, MutableState mutableState) {
        this.bridge = bridge;
        this.context = context;
        this.player = playerViewModel;
        this.state = mutableState;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        NormalizationLevel normalizationLevel = NormalizerSettings.mode;
        NormalizerSettings.settings = null;
        // The integer arguments select variants inside ActionTask, PlayerCallback and
        // PrivacyFunction. One PlayerCallback gets the view model and the other gets the
        // MutableState.
        this.bridge.release(new ActionTask(this.context, 4, this.player), new PlayerCallback(3, this.player), new PrivacyFunction(1), new PlayerCallback(4, this.state), new PrivacyFunction(2));
    }
}
