/*
 * Packs the arguments of one of two composable calls into a Function2 that takes a Composer and an
 * int, so the call can be replayed later. The constructor used sets mode. The list-and-state
 * constructor sets 0 and routes invoke to PlayerOverlayKt.ActionRow, and the Dp-based constructor
 * sets 1 and routes it to DetailPanels.renderProgress. Fields first, second and third are untyped
 * slots whose meaning depends on mode, and invoke casts each one back to the type its constructor
 * stored.
 */
package app.player;

import com.dalnedex.app.ui.detail.DetailPanels;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.unit.Dp;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarContentLambda implements Function2 {

    /** 0 — ActionRow, иначе — renderProgress. */
    public final int mode;

    /**
     * Mode 0 stores the action list here and mode 1 stores the Dp; invoke casts by mode, so the
     * slot contents must match the mode.
     */
    public final Object first;

    public final Object second;

    public final boolean flag;

    public final Object third;

    public ActionBarContentLambda(
            List subtitleTrackOptions,
            PlayerOverlayUiState overlayState,
            boolean flag,
            List qualityOptions
    ) {
        this.mode = 0;
        this.first = subtitleTrackOptions;
        this.second = overlayState;
        this.flag = flag;
        this.third = qualityOptions;
    }

    /**
     * The slot order differs from mode 0: second takes the content lambda and third the callback,
     * which matches the casts in invoke's default branch.
     */
    public ActionBarContentLambda(boolean showReply, Dp event, Function0 onEvent, ComposableLambdaImpl content, int bits) {
        this.mode = 1;
        this.flag = showReply;
        this.first = event;
        this.third = onEvent;
        this.second = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                List actions = (List) this.first;
                PlayerOverlayUiState state = (PlayerOverlayUiState) this.second;
                List moreMenu = (List) this.third;
                Composer composer = (Composer) p0;
                // The int argument is the changed-flags word, and its low two bits decide whether
                // this group runs. For example, 2 gives (2 & 3) == 2, so false is passed as the
                // first shouldExecute argument.
                int i = (Integer) p1;

                // Строка действий подсвечена, если активна секция Actions или открыто меню
                boolean actionsHighlighted = state.section == OverlaySection.Actions || state.openMenu != null;

                ComposerImpl g = (ComposerImpl) composer;
                // When shouldExecute returns false, ActionRow is not called and skipToGroupEnd runs instead. ActionRow
                // always receives 0 as its last argument.
                if (g.shouldExecute((i & 3) != 2, i & 1)) {
                    PlayerOverlayKt.ActionRow(actions, state.getSelectedActionIndex(), actionsHighlighted, this.flag, moreMenu, composer, 0);
                    return Unit.INSTANCE;
                }
                g.skipToGroupEnd();
                return Unit.INSTANCE;
            }

            default: {
                Dp event = (Dp) this.first;
                Function0 onEvent = (Function0) this.third;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.second;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // The flags come from a fixed constant, so neither p1 nor any captured value
                // changes what renderProgress receives.
                int _j = RecomposeScopeImplKt.updateChangedFlags(3073);
                DetailPanels.renderProgress(this.flag, event, onEvent, content, composer, _j);
                return Unit.INSTANCE;
            }
        }
    }
}
