/*
 * Bundles four composable calls behind one Compose restart-lambda type. Each constructor sets kind
 * and stores its arguments in the shared Object slots; invoke picks the branch, casts the slots
 * back and calls the matching panel with the composer. Kind 0 forwards the caller's changed value
 * as is, while kinds 1 and 3 compute fixed flags through updateChangedFlags. Kind 2 runs its own
 * skip check and remembers two wrapper callbacks before drawing the account panel.
 */
package app.player;

import account.AccountPanelKt;
import app.account.ui.ProfileViewModel;
import com.dalnedex.app.data.model.response.FollowedLiveRoom;
import playback.ResumePlaybackPrompt;
import app.tabs.FeedTab;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import home.FeedPanelKt;
import app.home.feed2.FocusNavigator;
import app.home.feed2.SceneVideoClickHandler;
import home.StateCallback;
import kotlin.Unit;
import lists.ListState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

/**
 * Recomposition lambda: kind 0 draws the resume-playback prompt, kind 1 the followed live room panel,
 * kind 2 the account panel and any other kind the account panel content.
 */
public final class PlaybackPanelLambda implements Function2 {
    /**
     * What a slot means depends on kind: saver holds a FocusRequester in kind 0, the
     * FollowedLiveRoom in kind 1, a Function1 in kind 2 and a FocusNavigator in kind 3.
     * Constructors and invoke branches must therefore be changed together.
     */
    public final Object saver;
    public final Object subject;
    public final Object angle;
    public final int kind;
    public final Function0 onPrimary;
    public final Object onSecondary;
    public final Object payload;

    public PlaybackPanelLambda(FocusRequester subject, ResumePlaybackPrompt payload, String angle, Function0 onPrimary, FocusRequester saver, Function0 onSecondary) {
        this.kind = 0;
        this.subject = subject;
        this.payload = payload;
        this.angle = angle;
        this.onPrimary = onPrimary;
        this.saver = saver;
        this.onSecondary = onSecondary;
    }

    /**
     * Kind 1 puts the room in saver, the FocusRequester in subject, the two extra callbacks in
     * onSecondary and payload and the Modifier in angle.
     */
    public PlaybackPanelLambda(FollowedLiveRoom saver, Function0 onPrimary, FocusRequester subject, Function0 onSecondary, Function0 payload, Modifier angle, int flags) {
        this.kind = 1;
        this.saver = saver;
        this.onPrimary = onPrimary;
        this.subject = subject;
        this.onSecondary = onSecondary;
        this.payload = payload;
        this.angle = angle;
    }

    /**
     * Kind 2 keeps the confirm callback in subject, which invoke wraps in a remembered
     * SceneVideoClickHandler, and the dismiss callback in saver, which it wraps in a
     * StateCallback.
     */
    public PlaybackPanelLambda(Function0 onPrimary, Function3 subject, Function1 saver, FocusNavigator payload, FeedTab angle, ListState onSecondary) {
        this.kind = 2;
        this.onPrimary = onPrimary;
        this.subject = subject;
        this.saver = saver;
        this.payload = payload;
        this.angle = angle;
        this.onSecondary = onSecondary;
    }

    /**
     * Kind 3 hands the Function2 in subject and the ProfileViewModel in onSecondary to
     * AccountPanelContent, together with the navigator, tab and list state.
     */
    public PlaybackPanelLambda(Function2 subject, Function0 onPrimary, FocusNavigator saver, FeedTab payload, ListState angle, ProfileViewModel onSecondary, int flags) {
        this.kind = 3;
        this.subject = subject;
        this.onPrimary = onPrimary;
        this.saver = saver;
        this.payload = payload;
        this.angle = angle;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0 -> {
                FocusRequester panelFocus = (FocusRequester) this.subject;
                ResumePlaybackPrompt resumePrompt = (ResumePlaybackPrompt) this.payload;
                String currentEpisodeTitle = (String) this.angle;
                FocusRequester resumeButtonFocus = (FocusRequester) this.saver;
                Function0 onRestart = (Function0) this.onSecondary;
                Composer composer = (Composer) p0;
                // The caller's changed bits are passed on unmodified, so the panel's own skip
                // logic sees them directly.
                int changed = (Integer) p1;
                // The resume prompt stands once, as the composable PlayerOverlayKt.ResumePlaybackPanel.
                PlayerOverlayKt.ResumePlaybackPanel(panelFocus, resumePrompt, currentEpisodeTitle, this.onPrimary, resumeButtonFocus, onRestart, composer, changed);
                return Unit.INSTANCE;
            }
            case 1 -> {
                FollowedLiveRoom room = (FollowedLiveRoom) this.saver;
                FocusRequester listState = (FocusRequester) this.subject;
                Function0 onOpen = (Function0) this.onSecondary;
                Function0 onSuccess = (Function0) this.payload;
                Modifier modifier = (Modifier) this.angle;
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                FeedPanelKt.FeedPanel(room, this.onPrimary, listState, onOpen, onSuccess, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Function3 onConfirm = (Function3) this.subject;
                Function1 onDismiss = (Function1) this.saver;
                FocusNavigator gainFocusRequester = (FocusNavigator) this.payload;
                FeedTab refreshAllPages = (FeedTab) this.angle;
                ListState devUserMid = (ListState) this.onSecondary;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                // Low two bits equal to 2 mean no parameter changed and no forced run, which is
                // the case in which the composer may skip; bit 0 alone is the force flag.
                boolean dirty = (changed & 3) != 2;
                int forceRecompose = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When shouldExecute is false, the whole group is skipped and the previous output
                // stays, so neither remembered callback is rebuilt.
                if (composerImpl.shouldExecute(dirty, forceRecompose)) {
                    boolean confirmChanged = composerImpl.changed(onConfirm);
                    // rememberedValue reads the next slot in sequence, so this read and the one
                    // for the dismiss callback must stay in this order on every pass.
                    Object clickHandler = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new wrapper is made only on first composition, while the slot is still
                    // empty, or when onConfirm differs from the last pass. Otherwise the same
                    // instance is reused, which keeps AccountPanel's argument stable.
                    if (confirmChanged || clickHandler == empty) {
                        clickHandler = new SceneVideoClickHandler(onConfirm, 0);
                        composerImpl.updateRememberedValue(clickHandler);
                    }
                    Function2 sceneVideoClickHandler = (Function2) clickHandler;
                    boolean dismissChanged = composerImpl.changed(onDismiss);
                    Object dismissCallback = composerImpl.rememberedValue();
                    // This uses the same remember pattern keyed on onDismiss, so a new
                    // StateCallback is built only when onDismiss changes or the slot is empty.
                    if (dismissChanged || dismissCallback == empty) {
                        dismissCallback = new StateCallback(2, onDismiss);
                        composerImpl.updateRememberedValue(dismissCallback);
                    }
                    Function0 onDismissAction = (Function0) dismissCallback;
                    // Null fills AccountPanel's argument after the list state, and 0 is passed as
                    // its changed flags.
                    AccountPanelKt.AccountPanel(this.onPrimary, sceneVideoClickHandler, onDismissAction, gainFocusRequester, refreshAllPages, devUserMid, null, composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Function2 historyId = (Function2) this.subject;
                FocusNavigator focusNavigator = (FocusNavigator) this.saver;
                FeedTab feedTab = (FeedTab) this.payload;
                ListState listState = (ListState) this.angle;
                ProfileViewModel historyRepository = (ProfileViewModel) this.onSecondary;
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                // A fixed value goes through updateChangedFlags here rather than anything derived
                // from the caller.
                int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                AccountPanelKt.AccountPanelContent(historyId, this.onPrimary, focusNavigator, feedTab, listState, historyRepository, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
