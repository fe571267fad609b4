/*
 * Holds every argument of PlayerOverlayKt.controlsLayer and replays the call when invoked with a
 * Composer. The arguments run from the player and comments state to list data, focus requesters,
 * visibility flags and six playback callbacks. The second invoke argument is ignored, and the only
 * work beyond the call is recomputing three sets of changed flags.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import playback.PlayerCommentsUiState;
import playback.PlayerUiState;
import java.util.List;
import app.garvorix.GarvoRixFrame;

public final class SectionContentLambda implements Function2 {
    public final ControlsUiState controlsState;
    public final PlayerUiState state;
    /**
     * controlsLayer takes three trailing changed ints, and these three fill them in the order A,
     * B, C.
     */
    public final int changedA;
    public final int changedB;
    public final int changedC;
    public final Function1 onSeek;
    public final Function0 onPause;
    public final Function1 onSpeed;
    public final Function0 onNext;
    public final Function0 onPlay;
    public final Function0 onClose;
    /**
     * Passed on as a State object, so controlsLayer reads the value itself rather than receiving a
     * snapshot.
     */
    public final State scrollState;
    public final List chips;
    public final FocusRequester configSaver;
    public final GarvoRixFrame frame;
    public final ToggleAction toggle;
    public final List messages;
    public final List replies;
    public final List actions;
    public final List tags;
    public final boolean showHeader;
    public final PlayerCommentsUiState commentsState;
    public final List threadReplies;
    public final boolean showProgress;
    public final boolean showActions;
    public final boolean showSeek;
    public final FocusRequester threadSaver;

    /**
     * Each parameter is stored in the field of the same name, and the three trailing ints become
     * changedA, changedB and changedC in that order.
     */
    public SectionContentLambda(PlayerUiState state, PlayerCommentsUiState commentsState, ControlsUiState controlsState, State scrollState, List tags, List actions, List messages, List chips, GarvoRixFrame frame, boolean showHeader, boolean showProgress, boolean showSeek, boolean showActions, ToggleAction toggle, FocusRequester configSaver, List replies, List threadReplies, FocusRequester threadSaver, Function1 onSeek, Function0 onPlay, Function0 onPause, Function0 onNext, Function1 onSpeed, Function0 onClose, int i2, int i3, int i4) {
        this.state = state;
        this.commentsState = commentsState;
        this.controlsState = controlsState;
        this.scrollState = scrollState;
        this.tags = tags;
        this.actions = actions;
        this.messages = messages;
        this.chips = chips;
        this.frame = frame;
        this.showHeader = showHeader;
        this.showProgress = showProgress;
        this.showSeek = showSeek;
        this.showActions = showActions;
        this.toggle = toggle;
        this.configSaver = configSaver;
        this.replies = replies;
        this.threadReplies = threadReplies;
        this.threadSaver = threadSaver;
        this.onSeek = onSeek;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onNext = onNext;
        this.onSpeed = onSpeed;
        this.onClose = onClose;
        this.changedA = i2;
        this.changedB = i3;
        this.changedC = i4;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Only the first word gets 1 OR-ed in before updateChangedFlags; the other two words are
        // recomputed as they are.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedA | 1);
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedB);
        int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedC);
        // Arguments follow the constructor's parameter order rather than the order of the field
        // declarations, and the composer and the three flag words come last.
        PlayerOverlayKt.controlsLayer(this.state, this.commentsState, this.controlsState, this.scrollState, this.tags, this.actions, this.messages, this.chips, this.frame, this.showHeader, this.showProgress, this.showSeek, this.showActions, this.toggle, this.configSaver, this.replies, this.threadReplies, this.threadSaver, this.onSeek, this.onPlay, this.onPause, this.onNext, this.onSpeed, this.onClose, composer, i, i2, i3);
        return Unit.INSTANCE;
    }
}
