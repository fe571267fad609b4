/*
 * Routes view clicks to one of nine actions chosen by mode, where target holds the object that
 * action works on: a feed row's holder for mode 0, media3 player-control parts for modes 1 to 5,
 * and Material text-field end-icon delegates from mode 6 on. Each branch casts target unchecked,
 * so the target's runtime type must match the mode or the first click throws ClassCastException.
 * Each branch returns right after its work, so exactly one action runs per click. Any mode outside
 * 0 to 7, negatives included, falls to the password toggle.
 */
package app.home.feed2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerControlViewLayoutManager;

import com.dalnedex.app.R;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction; it decides both the action taken and the type that target is cast to.
     */
    public final int mode;
    /**
     * Held as Object so one listener class can serve unrelated targets; its type is only checked
     * by the casts in onClick.
     */
    public final Object target;

    public ClickHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    VideoViewHolder holder = (VideoViewHolder) this.target;
                    Video video = holder.video;
                    // Both the bound video and the click callback must be set, and if either is
                    // null the click does nothing. LongClickHandler reads the same holder state
                    // for long presses.
                    if (video != null) {
                        Function1 onClick = holder.onClick;
                        if (onClick != null) {
                            onClick.invoke(video);
                        }
                    }
                    return;
                }
            case 1:
                {
                    PlayerControlView controlView = (PlayerControlView) this.target;
                    // Passes the negation of isFullscreen, so each click flips that state.
                    controlView.updateIsFullscreen(!controlView.isFullscreen);
                    return;
                }
            case 2:
                {
                    // The adapter's g field leads back to the owning control view, which holds the
                    // player, the settings adapter and the settings popup used below.
                    PlayerControlView controlView = ((PlayerControlView.TrackSelectionAdapter) this.target).g;
                    Player player = controlView.player;
                    // Runs only while a player is attached and may set track selection parameters.
                    // Otherwise the click is ignored and the dialog stays open.
                    if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                        TrackSelectionParameters parameters = controlView.player.getTrackSelectionParameters();
                        Player currentPlayer = controlView.player;
                        TrackSelectionParameters trackParameters = parameters;
                        // Building from the current parameters keeps every non-audio setting.
                        // Clearing the audio overrides and re-enabling the audio track type hands
                        // audio choice back to automatic selection.
                        TrackSelectionParameters.Builder builder = trackParameters.buildUpon();
                        builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                        builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
                        TrackSelectionParameters newParameters = builder.build();
                        currentPlayer.setTrackSelectionParameters(newParameters);
                        PlayerControlView.SettingsAdapter settingsAdapter = controlView.settingsAdapter;
                        String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                        // Index 1 is the settings row that mode 3 maps to the audio track list, so
                        // that row's subtitle now shows the auto label.
                        settingsAdapter.subTexts[1] = string;
                        // The popup is dismissed only after the new parameters are applied, and
                        // only inside the guard.
                        controlView.settingsWindow.dismiss();
                    }
                    return;
                }
            case 3:
                {
                    PlayerControlView.SettingViewHolder viewHolder = (PlayerControlView.SettingViewHolder) this.target;
                    PlayerControlView controlView = viewHolder.x;
                    // The binding adapter position is read at click time, so it reflects the row's
                    // current place rather than its place when the listener was attached.
                    int position = viewHolder.getBindingAdapterPosition();
                    View anchor = controlView.settingsButton;
                    // Adapter position 0 opens the speed list and position 1 the audio tracks, both
                    // anchored to the settings button. Any other position only closes the dialog.
                    if (position == 0) {
                        PlayerControlView.PlaybackSpeedAdapter speedAdapter = controlView.playbackSpeedAdapter;
                        controlView.displaySettingsWindow(speedAdapter, anchor);
                    } else if (position == 1) {
                        PlayerControlView.TrackSelectionAdapter trackAdapter = controlView.audioTrackSelectionAdapter;
                        controlView.displaySettingsWindow(trackAdapter, anchor);
                    } else {
                        controlView.settingsWindow.dismiss();
                    }
                    return;
                }
            case 4:
                {
                    PlayerControlView controlView = ((PlayerControlView.TrackSelectionAdapter) this.target).g;
                    Player player = controlView.player;
                    if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                        // Same guard as mode 2, but the builder clears the text overrides and makes
                        // three further builder calls.
                        TrackSelectionParameters parameters = controlView.player.getTrackSelectionParameters();
                        Player currentPlayer = controlView.player;
                        // Unlike mode 2, this cast requires the player's parameters to be
                        // DefaultTrackSelector.Parameters; any other subtype throws here.
                        DefaultTrackSelector.Parameters trackParameters = (DefaultTrackSelector.Parameters) parameters;
                        DefaultTrackSelector.Parameters.Builder builder = trackParameters.buildUpon();
                        builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                        // The bitwise complement of SELECTION_FLAG_FORCED marks every selection
                        // flag except forced as ignored, and the next two calls drop any preferred
                        // text language and role flags.
                        builder.setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED);
                        builder.setPreferredTextLanguage(null);
                        builder.setPreferredTextRoleFlags(0);
                        TrackSelectionParameters newParameters = builder.build();
                        currentPlayer.setTrackSelectionParameters(newParameters);
                        // Unlike mode 2, no settings sub-text is updated before dismissing.
                        controlView.settingsWindow.dismiss();
                    }
                    return;
                }
            case 5:
                {
                    PlayerControlViewLayoutManager animator = (PlayerControlViewLayoutManager) this.target;
                    // resetHideCallbacks() runs for every click. Only the show and hide overflow ids also start an
                    // animation.
                    animator.resetHideCallbacks();
                    if (view.getId() == R.id.exo_overflow_show) {
                        animator.overflowShowAnimator.start();
                    } else if (view.getId() == R.id.exo_overflow_hide) {
                        animator.overflowHideAnimator.start();
                    }
                    return;
                }
            case 6:
                {
                    ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) this.target;
                    EditText editText = delegate.editText;
                    // With no EditText nothing happens. A null Editable skips only the clear, and
                    // refreshIconState() still runs.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        delegate.refreshIconState();
                    }
                    return;
                }
            case 7:
                ((DropdownMenuEndIconDelegate) this.target).showHideDropdown();
                return;
            default:
                {
                    PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) this.target;
                    TextView textView = delegate.editText;
                    if (textView != null) {
                        // Read before the transformation method changes so the cursor can be put
                        // back at the same offset afterwards. TextView reports -1 when there is no
                        // selection, and the check below then skips the restore.
                        int selectionEnd = textView.getSelectionEnd();
                        TextView current = delegate.editText;
                        // Toggle between showing and masking the password
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            delegate.editText.setTransformationMethod(null);
                        } else {
                            delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            delegate.editText.setSelection(selectionEnd);
                        }
                        // Runs last, after both the swap and the cursor restore, as in mode 6
                        // where it follows the clear.
                        delegate.refreshIconState();
                    }
                    return;
                }
        }
    }
}
