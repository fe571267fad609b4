/*
 * Holds every argument of one PlayerOverlayKt.commentListContent call, which is twenty-one values
 * plus three flag words, and replays the call when invoked with a Composer. invoke ignores its int
 * argument and passes the fields in declaration order, so that order must match
 * commentListContent's parameters exactly. Swapping two fields of the same type, such as the two
 * FocusRequesters, the five lists or the four Function0 callbacks, still compiles but sends values
 * to the wrong parameters.
 */
package app.player;

import java.util.List;
import app.garvorix.GarvoRixFrame;
import kotlin.Unit;
import playback.PlayerCommentsUiState;
import playback.PlayerUiState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerControlsLambda implements Function2 {

    public final PlayerUiState uiState;

    public final PlayerCommentsUiState commentsState;

    public final PlayerOverlayUiState overlayState;

    public final State composeState;

    public final List listA;

    public final List listB;

    public final List listC;

    public final GarvoRixFrame shotFrame;

    public final boolean flagA;

    public final boolean flagB;

    public final OverlaySettings settings;

    public final FocusRequester configA;

    public final List listD;

    public final List listE;

    public final FocusRequester configB;

    public final Function1 onSeek;

    public final Function0 onDismiss;

    public final Function0 onShow;

    public final Function0 onHide;

    public final Function1 onTap;

    public final Function0 onReset;

    /**
     * bitsA, bitsB and bitsC are three separate flag words, passed in that order as the last three
     * arguments. Only bitsA gets bit 1 set in invoke.
     */
    public final int bitsA;

    public final int bitsB;

    public final int bitsC;

    /**
     * The constructor only copies its arguments; bits, ints and i_1 go into bitsA, bitsB and bitsC
     * in that order.
     */
    public PlayerControlsLambda(
            PlayerUiState uiState,
            PlayerCommentsUiState commentsState,
            PlayerOverlayUiState overlayState,
            State composeState,
            List listA,
            List listB,
            List listC,
            GarvoRixFrame shotFrame,
            boolean flagA,
            boolean flagB,
            OverlaySettings settings,
            FocusRequester configA,
            List listD,
            List listE,
            FocusRequester configB,
            Function1 onSeek,
            Function0 onDismiss,
            Function0 onShow,
            Function0 onHide,
            Function1 onTap,
            Function0 onReset,
            int bits, int ints, int i_1
    ) {
        this.uiState = uiState;
        this.commentsState = commentsState;
        this.overlayState = overlayState;
        this.composeState = composeState;
        this.listA = listA;
        this.listB = listB;
        this.listC = listC;
        this.shotFrame = shotFrame;
        this.flagA = flagA;
        this.flagB = flagB;
        this.settings = settings;
        this.configA = configA;
        this.listD = listD;
        this.listE = listE;
        this.configB = configB;
        this.onSeek = onSeek;
        this.onDismiss = onDismiss;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onTap = onTap;
        this.onReset = onReset;
        this.bitsA = bits;
        this.bitsB = ints;
        this.bitsC = i_1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // Only the first word is ORed with 1, and the other two reach updateChangedFlags as they
        // are. For example, bitsA = 4 becomes 5 before the call, while bitsB = 4 stays 4.
        int _j = RecomposeScopeImplKt.updateChangedFlags(this.bitsA | 1);
        int _j2 = RecomposeScopeImplKt.updateChangedFlags(this.bitsB);
        int _j3 = RecomposeScopeImplKt.updateChangedFlags(this.bitsC);
        // Arguments follow the fields in declaration order, with the Composer and the three
        // derived flag words last.
        PlayerOverlayKt.commentListContent(this.uiState, this.commentsState, this.overlayState, this.composeState, this.listA, this.listB, this.listC, this.shotFrame, this.flagA, this.flagB, this.settings, this.configA, this.listD, this.listE, this.configB, this.onSeek, this.onDismiss, this.onShow, this.onHide, this.onTap, this.onReset, composer, _j, _j2, _j3);
        return Unit.INSTANCE;
    }
}
