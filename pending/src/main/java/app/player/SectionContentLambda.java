package app.player;

import playback.PlayerCommentsUiState;
import playback.PlayerUiState;
import java.util.List;
import app.garvorix.GarvoRixFrame;

/**
 * Holds every argument of controlsLayer so that invoke can repeat the call with the same values.
 * It keeps three separate changed ints.
 */
public final class SectionContentLambda implements yd.e_2 {
    public final ControlsUiState controlsState;
    public final PlayerUiState state;
    public final int changedA;
    public final int changedB;
    public final int changedC;
    public final yd.c_2 onSeek;
    public final yd.a_2 onPause;
    public final yd.c_2 onSpeed;
    public final yd.a_2 onNext;
    public final yd.a_2 onPlay;
    public final yd.a_2 onClose;
    public final x0.k2_2 scrollState;
    public final List chips;
    public final s1.y_2 configSaver;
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
    public final s1.y_2 threadSaver;

    /**
     * The last three ints become changedA, changedB and changedC, in that order.
     */
    public SectionContentLambda(PlayerUiState state, PlayerCommentsUiState commentsState, ControlsUiState controlsState, x0.k2_2 scrollState, List tags, List actions, List messages, List chips, GarvoRixFrame frame, boolean showHeader, boolean showProgress, boolean showSeek, boolean showActions, ToggleAction toggle, s1.y_2 configSaver, List replies, List threadReplies, s1.y_2 threadSaver, yd.c_2 onSeek, yd.a_2 onPlay, yd.a_2 onPause, yd.a_2 onNext, yd.c_2 onSpeed, yd.a_2 onClose, int i2, int i3, int i4) {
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
        x0.k_2 composer = (x0.k_2) o1;
        // Only the first changed value gets its low bit set. changedB and changedC go through J
        // unmodified, so a changedB of 0 reaches J as 0.
        int i = x0.q_2.J(this.changedA | 1);
        int i2 = x0.q_2.J(this.changedB);
        int i3 = x0.q_2.J(this.changedC);
        // Arguments follow constructor order exactly. Swapping two lists or two booleans still
        // compiles but hands them to the wrong parameter.
        PlayerOverlayKt.controlsLayer(this.state, this.commentsState, this.controlsState, this.scrollState, this.tags, this.actions, this.messages, this.chips, this.frame, this.showHeader, this.showProgress, this.showSeek, this.showActions, this.toggle, this.configSaver, this.replies, this.threadReplies, this.threadSaver, this.onSeek, this.onPlay, this.onPause, this.onNext, this.onSpeed, this.onClose, composer, i, i2, i3);
        return kd.f0_2.a;
    }
}
