/*
 * Serves as the Compose restart lambda for two composables: kind 0 re-invokes
 * PlayerOverlayFromState and kind 1 re-invokes HomeTabsKt.TabDividedContent. Each constructor
 * packs its arguments into the shared fields, and invoke casts them back for the branch chosen by
 * kind. Both branches build their changed value from the stored flags with bit 0 set, forcing the
 * call to run instead of being skipped. The result is always Unit.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;
import playback.PlayerViewModel;
import app.tabs.FeedTab;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.home.feed2.FocusNavigator;
import app.home.feed2.HomeTabsKt;
import app.home.feed2.HomeViewModel;
import kotlin.Function;
import kotlin.Unit;
import lists.ListState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/** Recomposition lambda for the player overlay (kind 0) or the divided home tab content (kind 1). */
public final class PlayerControlsLambda2 implements Function2 {
    /**
     * Fields are reused across kinds with different types; host, for example, is a PlayerViewModel
     * in kind 0 and a FeedTab in kind 1, so a constructor and its invoke branch must use the same
     * slots.
     */
    public final int flags;
    public final int kind;
    public final Object host;
    public final Object mode;
    public final Function onDone;
    public final Function1 onSeek;
    public final Object onSelect;
    public final Object player;
    public final Object state2;

    /**
     * Kind 0 puts the autoplay-countdown hider in onSeek, the FocusState in state2 and
     * innerContentSize in onSelect, which is where invoke reads them back.
     */
    public PlayerControlsLambda2(PlayerViewModel noticePayload, ExoPlayer player, OverlayMode mode, Function1 onHideAutoplayCountdown, FocusState onSelectCommentPage, Function1 innerContentSize, Function1 onDone, int flags) {
        this.kind = 0;
        this.host = noticePayload;
        this.player = player;
        this.mode = mode;
        this.onSeek = onHideAutoplayCountdown;
        this.state2 = onSelectCommentPage;
        this.onSelect = innerContentSize;
        this.onDone = onDone;
        this.flags = flags;
    }

    /**
     * Kind 1 puts the toast callback in onSeek, the bring-into-view callback in onDone and
     * captureFocus in state2.
     */
    public PlayerControlsLambda2(FeedTab screen, HomeViewModel state, FocusNavigator gainFocusRequester, ListState statePrimary, Function1 onShowToast, Function0 onBringIntoView, Function3 captureFocus, int flags) {
        this.kind = 1;
        this.host = screen;
        this.player = state;
        this.mode = gainFocusRequester;
        this.onSelect = statePrimary;
        this.onSeek = onShowToast;
        this.onDone = onBringIntoView;
        this.state2 = captureFocus;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                PlayerViewModel noticeHost = (PlayerViewModel) this.host;
                ExoPlayer player = (ExoPlayer) this.player;
                OverlayMode mode = (OverlayMode) this.mode;
                FocusState focusState = (FocusState) this.state2;
                Function1 innerContentSize = (Function1) this.onSelect;
                Function1 function1 = (Function1) this.onDone;
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                PlayerOverlayKt.PlayerOverlayFromState(noticeHost, player, mode, this.onSeek, focusState, innerContentSize, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                FeedTab screen = (FeedTab) this.host;
                HomeViewModel todayWatchViewModel = (HomeViewModel) this.player;
                FocusNavigator gainFocusRequester = (FocusNavigator) this.mode;
                ListState statePrimaryReadyForHotelId = (ListState) this.onSelect;
                Function0 onHide = (Function0) this.onDone;
                Function3 captureFocus = (Function3) this.state2;
                Composer composer2 = (Composer) p0;
                ((Integer) p1).getClass();
                HomeTabsKt.TabDividedContent(screen, todayWatchViewModel, gainFocusRequester, statePrimaryReadyForHotelId, this.onSeek, onHide, captureFocus, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
