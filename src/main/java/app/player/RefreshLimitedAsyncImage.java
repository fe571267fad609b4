package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.garvorix.GarvoRixFrame;

/**
 * The name BoxedLayoutContent calls the seek-preview frame by; the recomposition
 * of it (pending MultiLambda kind 5) names it PlayerOverlayKt.CoverBackground.
 */
public final class RefreshLimitedAsyncImage {
    private RefreshLimitedAsyncImage() {
    }

    public static void Content(GarvoRixFrame frame, Modifier modifier, Composer composer, int changed) {
        PlayerOverlayKt.CoverBackground(frame, modifier, composer, changed);
    }
}
