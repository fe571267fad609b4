/*
 * Keeps danmaku settings and a Boolean flag in two Compose snapshot states, so readers recompose
 * when either changes; the flag starts false.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import app.animation2.DanmakuSettings;

public final class ModelStateHolder {
    public DanmakuSettings settings;
    public final MutableState flagState;
    public final MutableState modelState;

    public ModelStateHolder(DanmakuSettings danmakuSettings) {
        // Structural equality means writing a value equal to the current one is not seen as a
        // change.
        this.modelState = SnapshotStateKt.mutableStateOf(danmakuSettings, SnapshotStateKt.structuralEqualityPolicy());
        this.flagState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final DanmakuSettings getModel() {
        return (DanmakuSettings) this.modelState.getValue();
    }

    public final void setFlag(boolean z) {
        this.flagState.setValue(z);
    }
}
