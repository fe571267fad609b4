/*
 * Defers one of two composable calls until invoked with a Composer, ignoring the second invoke
 * argument. Kind 0 draws PlayerOverlayKt.VideoInfoCard from a player state and a modifier. Any
 * other kind draws ProgressBarRow.ProgressBar from two ints and two Function0 values.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import com.dalnedex.app.ui.detail.ProgressBarRow;
import playback.PlayerUiState;

public final class DetailPanelLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * For kind 0, left is the changed bits and right a further int. For the progress bar they are
     * the two leading ints of ProgressBar.
     */
    public final int left;
    public final int right;

    /**
     * Sets kind 1, so invoke takes the default branch and the two functions go to first and
     * second.
     */
    public DetailPanelLambda(int fromMs, int toMs, Function0 current, Function0 onSeek, int f) {
        this.kind = 1;
        this.left = fromMs;
        this.right = toMs;
        this.first = current;
        this.second = onSeek;
    }

    public DetailPanelLambda(PlayerUiState state, Modifier modifier, int text, int glanceSemanticsEntity) {
        this.kind = 0;
        this.first = state;
        this.second = modifier;
        this.left = text;
        this.right = glanceSemanticsEntity;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                PlayerUiState state = (PlayerUiState) this.first;
                Modifier modifier3 = (Modifier) this.second;
                Composer composer = (Composer) o1;
                // Only left has 1 OR-ed in and goes through updateChangedFlags; right is passed
                // through unchanged as the final argument.
                PlayerOverlayKt.VideoInfoCard(state, modifier3, composer, RecomposeScopeImplKt.updateChangedFlags(this.left | 1), this.right);
                break;
            }
            default: {
                Function0 contextInfo = (Function0) this.first;
                Function0 bookmarkCount = (Function0) this.second;
                Composer composer = (Composer) o1;
                // ProgressBar gets flags derived from 1 alone, not from either stored int.
                int padding = RecomposeScopeImplKt.updateChangedFlags(1);
                ProgressBarRow.ProgressBar(this.left, this.right, contextInfo, bookmarkCount, composer, padding);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
