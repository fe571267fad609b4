/*
 * Builds a key handler for the live player that maps remote and keyboard key codes to playback,
 * navigation and picker actions. It returns true for each code it handles and false for any other.
 * The lambda captures pickerKind, actions and options as they were passed, while the MutableState
 * and MutableIntState holders are read and written on every press. Picker choices are checked
 * against a snapshot of viewModel.uiState. A quality, line, bitrate or balance choice only
 * triggers a switch when it differs from the active one.
 */
package app.liveplayer

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.audio.Trace2
import app.player.PanelOption
import kotlinx.coroutines.flow.update
import live.LivePlayerViewModel
import kotlinx.coroutines.launch

/**
 * uiState is read only for the error check on select; every other read and update goes through
 * viewModel.uiState.
 */
internal fun PlayerKeyHandler(
    pickerKind: PlayerAction?,
    onBack: () -> Unit,
    actions: List<PlayerAction>,
    options: List<PanelOption>,
    viewModel: LivePlayerViewModel,
    pickerSelection: MutableState<String?>,
    flagState: MutableState<Boolean>,
    loadingFlag: MutableState<Boolean>,
    actionIndex: MutableIntState,
    optionIndex: MutableIntState,
    uiState: State<LivePlayerUiState>,
    ): (Int) -> Boolean = current@{ keyCode ->
        val state = viewModel.uiState
        when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                // Back closes one layer per press: an open picker first, then a set flagState, and
                // only then calls onBack.
                when {
                    pickerKind != null -> pickerSelection.value = null
                    flagState.value -> flagState.value = false
                    else -> onBack()
                }
                true
            }

            KeyEvent.KEYCODE_MENU -> {
                // Menu only raises loadingFlag and still reports the key as consumed.
                loadingFlag.value = true
                true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                loadingFlag.value = true
                Trace2.log("togglePlayback")
                // The player is paused or resumed directly, then togglePlayPause is called; with a
                // null player neither happens, but the key is still consumed.
                viewModel.player?.let { player ->
                    val adapter = player
                    if (adapter.isPlaying) adapter.pause()
                    else adapter.play()
                    viewModel.togglePlayPause()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                loadingFlag.value = true
                // Left with a picker open closes it; right with a picker open changes nothing
                // beyond loadingFlag.
                if (pickerKind != null) {
                    pickerSelection.value = null
                } else {
                    // mod wraps the index into range: with 5 actions, index 0 becomes (-1).mod(5)
                    // = 4; coerceAtLeast(1) avoids a zero divisor when actions is empty, giving 0.
                    actionIndex.intValue = (actionIndex.intValue - 1).mod(actions.size.coerceAtLeast(1))
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                loadingFlag.value = true
                if (pickerKind == null) {
                    // Wraps forward: index 4 of 5 becomes 5.mod(5) = 0.
                    actionIndex.intValue = (actionIndex.intValue + 1).mod(actions.size.coerceAtLeast(1))
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up and down move the option cursor only while a picker with options is open, and
                // then leave loadingFlag unchanged; otherwise they only set it.
                if (pickerKind != null && options.isNotEmpty()) {
                    optionIndex.intValue = (optionIndex.intValue - 1).mod(options.size.coerceAtLeast(1))
                } else {
                    loadingFlag.value = true
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (pickerKind != null && options.isNotEmpty()) {
                    optionIndex.intValue = (optionIndex.intValue + 1).mod(options.size.coerceAtLeast(1))
                } else {
                    loadingFlag.value = true
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                // wasVisible is read before loadingFlag is set, so a select press while it was
                // false toggles playback instead of running the highlighted action.
                val wasVisible = loadingFlag.value
                loadingFlag.value = true

                // This is true only for a non-null, non-blank message; select then retries at the
                // current position and skips pickers and actions.
                if (uiState.value.errorMessage?.isBlank() == false) {
                    Trace2.log("retry")
                    viewModel.retryPlayback(viewModel.playbackState.value.positionMs)
                    return@current true
                }

                // Snapshot taken before any update below, so comparisons use the values active
                // when the key was pressed.
                val currentState = state.value

                if (pickerKind != null) {
                    // An out-of-range optionIndex yields null, leaving the picker open with
                    // nothing done.
                    val option = options.getOrNull(optionIndex.intValue)
                    if (option != null) {
                        val key = option.key
                        // The picker is closed before the chosen action runs, for every kind.
                        pickerSelection.value = null
                        when (pickerKind) {
                            // Non-numeric keys give null from toIntOrNull and are ignored.
                            PlayerAction.QUALITY -> key.toIntOrNull()?.let { qn ->
                                Trace2.log("changeQuality")
                                // A position below 0 is treated as 0.
                                val position = viewModel.playbackState.value.positionMs.coerceAtLeast(0L)
                                if (qn <= 0) return@let
                                // Picking the active quality only shows a message while a stream
                                // URL exists; with quality 80 selected and a blank URL, choosing
                                // 80 still starts a switch.
                                if (qn == currentState.selectedQuality && !currentState.streamUrl.isBlank()) {
                                    // A blank stored label falls back to the numeric id, for
                                    // example 80.
                                    val label = currentState.selectedQualityLabel
                                        .takeIf { !it.isBlank() }
                                        ?: qn.toString()
                                    viewModel.showMessage("\u6e05\u6670\u5ea6\uff1a$label")
                                } else {
                                    // Cancelling the previous job keeps only the latest switch
                                    // running; the new job is stored back in qualityJob so the
                                    // next choice can cancel it.
                                    viewModel.qualityJob?.cancel()
                                    state.update {
                                        it.copy(
                                            isLoading = true,
                                            errorMessage = null,
                                            statusMessage = "\u6b63\u5728\u5207\u6362\u6e05\u6670\u5ea6..."
                                        )
                                    }
                                    viewModel.qualityJob = viewModel.viewModelScope.launch {
                                        viewModel.switchQuality(position, qn)
                                    }
                                }
                            }

                            PlayerAction.LINE -> {
                                Trace2.log("changeLine")
                                // A key not present in lineOptions does nothing.
                                val line = currentState.lineOptions.firstOrNull { it == key }
                                line?.let { option ->
                                    val lineKey = key
                                    // The label comes from the first stream candidate with this
                                    // line key, or is the key itself when none matches.
                                    val lineLabel = viewModel.runtimeState.streamCandidates.firstOrNull { it.lineKey == option }?.lineBaseLabel ?: option
                                    if (lineKey == currentState.selectedLineKey && !currentState.streamUrl.isBlank()) {
                                        viewModel.showMessage("\u7ebf\u8def\uff1a$lineLabel")
                                    } else {
                                        // The reconnect flag comes from the currently active
                                        // bitrate mode.
                                        val reconnect = ResizeModeLookup.fromKey(currentState.bitrateModeKey).reconnect
                                        viewModel.switchStream(lineKey, "\u7ebf\u8def\uff1a$lineLabel", reconnect)
                                    }
                                }
                            }

                            PlayerAction.BITRATE -> {
                                Trace2.log("changeBitrateMode")
                                // The comparison below uses the key returned by the lookup rather
                                // than the raw picker key.
                                val bitrateOption = ResizeModeLookup.fromKey(key)
                                val bitrateKey = bitrateOption.key
                                val bitrateLabel = bitrateOption.label
                                if (bitrateKey == currentState.bitrateModeKey) {
                                    viewModel.showMessage("\u76f4\u64ad\u7801\u7387\uff1a$bitrateLabel")
                                } else {
                                    // The new mode is written to state first; the line key is then
                                    // read from the updated state, and a blank key is passed as
                                    // null.
                                    state.update {
                                        it.copy(
                                            bitrateModeKey = bitrateKey,
                                            bitrateModeLabel = bitrateOption.shortLabel
                                        )
                                    }
                                    val currentLine = state.value.selectedLineKey.takeIf { !it.isBlank() }
                                    // Unlike a line change, reconnect here comes from the newly
                                    // chosen mode.
                                    viewModel.switchStream(
                                        lineKey = currentLine,
                                        successMessage = "\u76f4\u64ad\u7801\u7387\uff1a$bitrateLabel",
                                        reconnect = bitrateOption.reconnect
                                    )
                                }
                            }

                            PlayerAction.BALANCE -> {
                                Trace2.log("changeAudioBalance")
                                val balanceOption = OverlayPositionLookup.fromKey(key)
                                val balanceKey = balanceOption.key
                                val balanceLabel = balanceOption.label
                                if (balanceKey == currentState.audioBalanceKey) {
                                    viewModel.showMessage(balanceLabel)
                                } else {
                                    // The balance is applied before state records it, and the
                                    // label is shown in both branches.
                                    viewModel.applyAudioBalance(balanceOption)
                                    state.update {
                                        it.copy(
                                            audioBalanceKey = balanceKey,
                                            audioBalanceLabel = balanceOption.shortLabel
                                        )
                                    }
                                    viewModel.showMessage(balanceLabel)
                                }
                            }

                            PlayerAction.ENGINE -> {
                                Trace2.log("changePlayerCore")
                                // Unknown keys fall back to defaultCoreOption. The message
                                // below is the same for every entry.
                                val engine = LiveUtils.coreOptions.firstOrNull { (it as Media3CoreOption).key == key } as Media3CoreOption? ?: LiveUtils.defaultCoreOption
                                // Core key and label are written even when they match the current
                                // ones.
                                state.update {
                                    it.copy(
                                        playerCoreKey = engine.key,
                                        playerCoreLabel = engine.label
                                    )
                                }
                                viewModel.showMessage("\u64ad\u653e\u5668\u5185\u6838\uff1aMedia3 ExoPlayer")
                            }

                            // These kinds have no picker action, so choosing them only closes the
                            // picker.
                            PlayerAction.DEBUG -> Unit
                            PlayerAction.DANMAKU -> Unit
                        }
                    }
                } else if (!wasVisible) {
                    // When loadingFlag was false, select toggles playback like the media keys,
                    // whatever action is highlighted.
                    Trace2.log("togglePlayback")
                    viewModel.player?.let { player ->
                        val adapter = player
                        if (adapter.isPlaying) adapter.pause()
                        else adapter.play()
                        viewModel.togglePlayPause()
                    }
                } else {
                    // Reached only when loadingFlag was already true and no picker is open.
                    when (actions[actionIndex.intValue]) {
                        PlayerAction.DANMAKU -> {
                            Trace2.log("toggleDanmaku")
                            // enabled is read before toggleDanmaku, so true here means danmaku has
                            // just been switched off.
                            val enabled = viewModel.danmakuEnabled.value
                            viewModel.toggleDanmaku()
                            if (enabled) {
                                viewModel.setDanmakuVisible(true)
                                viewModel.showMessage("\u5f39\u5e55\u5df2\u5173\u95ed")
                            } else {
                                viewModel.showMessage("\u5f39\u5e55\u5df2\u5f00\u542f")
                                // Turning on resyncs danmaku to lastTimeMs when positive, else to
                                // the playback position: with lastTimeMs 0 and position 12000 it
                                // seeks to 12000.
                                viewModel.seekDanmakuTo(
                                    viewModel.lastTimeMs
                                        .takeIf { it > 0L } ?: viewModel.playbackState.value.positionMs
                                )
                            }
                        }

                        PlayerAction.QUALITY,
                        PlayerAction.LINE,
                        PlayerAction.BITRATE,
                        PlayerAction.BALANCE,
                        PlayerAction.ENGINE -> {
                            // Opening a picker stores the enum name in pickerSelection; back, left
                            // or a pick clears it again.
                            pickerSelection.value = actions[actionIndex.intValue].name
                        }

                        PlayerAction.DEBUG -> {
                            // DEBUG toggles flagState, which the next back press clears before
                            // exiting.
                            flagState.value = !flagState.value
                        }
                    }
                }
                true
            }

            else -> false
        }
    }
