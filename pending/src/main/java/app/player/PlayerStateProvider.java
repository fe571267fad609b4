/*
 * Serves many read or reset requests on one PlayerViewModel through a single Function0, with the
 * mode given at construction choosing the action. Most modes read the playbackState or uiState
 * flows or the runtimeState field, and modes 0 and 2 build snapshot objects from live ExoPlayer
 * values. Modes 3 and 8 change state and return Unit. Any mode outside 0 to 14 returns the current
 * PlayerUiState, the same value as modes 5 and 6.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import app.audio.Trace2;
import com.dalnedex.app.data.model.response.ViewInfo;
import androidx.media3.common.BasePlayer;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import playback.PlayerViewModel;
import playback.PlaybackEndSessionSnapshot;
import playback.PlaybackHistoryPlaybackSnapshot;
import playback.PlaybackRuntimeState;
import playback.PlayerPlaybackState;
import playback.PlayerUiState;
import kotlin.jvm.functions.Function0;

/**
 * Предоставляет состояние плеера из PlayerViewModel в различных форматах
 * в зависимости от режима.
 */
public final class PlayerStateProvider implements Function0 {

    /**
     * Chooses the branch of invoke. Values 0 to 14 have their own cases, and every other value
     * falls to default.
     */
    public final int mode;

    public final PlayerViewModel host;

    public PlayerStateProvider(PlayerViewModel host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                MutableStateFlow stateFlow = this.host.playbackState;
                // The trace mark is set before player is read, so it is recorded on the
                // null-player return too.
                Trace2.mark("snapshotPlaybackState");
                ExoPlayer player = this.host.player;
                if (player == null) {
                    return (PlayerPlaybackState) stateFlow.getValue();
                } else {
                    long position = player.getCurrentPosition();
                    if (position < 0) {
                        // A negative position is clamped to 0, so -5, for example, becomes 0;
                        // values of 0 and above pass unchanged.
                        position = 0L;
                    }
                    long duration = player.getDuration();
                    // A duration of 0 or less falls back to the stored durationMs. For example, if
                    // getDuration() returns 0 while the stored value is 120000, the result is 120000.
                    Long resolvedDuration = duration > 0 ? duration : null;
                    long durationMs = resolvedDuration != null
                            ? resolvedDuration
                            : ((PlayerPlaybackState) stateFlow.getValue()).durationMs;
                    // The BasePlayer cast requires the player instance to be a BasePlayer, or it
                    // throws.
                    boolean isPlaying = ((BasePlayer) player).isPlaying();
                    boolean isBuffering = player.getPlayWhenReady();
                    // isReady is true only when getPlaybackState() returns 2. It is then called a second time
                    // for the raw state, so the two values come from separate calls.
                    boolean isReady = player.getPlaybackState() == 2;
                    int playbackState = player.getPlaybackState();
                    return new PlayerPlaybackState(
                            isPlaying,
                            isBuffering,
                            isReady,
                            playbackState,
                            position,
                            durationMs
                    );
                }
            }

            case 1:
                return (PlayerPlaybackState) this.host.playbackState.getValue();

            case 2: {
                PlaybackRuntimeState state = this.host.runtimeState;
                PlayerPlaybackState raw = (PlayerPlaybackState) this.host.playbackState.getValue();
                String bvid = state.bvid;
                long mId = state.cid;
                // currentTimeMs and durationMs come from the view model's own accessors, while the
                // snapshot pair is copied from the stored playbackState, so the record carries
                // both sources side by side.
                long currentTimeMs = this.host.currentPositionMs();
                long durationMs = this.host.currentDurationMs();
                long snapshotCurrentTimeMs = raw.positionMs;
                long snapshotDurationMs = raw.durationMs;
                ExoPlayer player = this.host.player;
                // With no player, the snapshot reports playing as false instead of failing.
                boolean playing = player != null && ((BasePlayer) player).isPlaying();
                return new PlaybackHistoryPlaybackSnapshot(
                        bvid,
                        mId,
                        currentTimeMs,
                        durationMs,
                        snapshotCurrentTimeMs,
                        snapshotDurationMs,
                        playing
                );
            }

            case 3: {
                // Delegates to reload and returns Unit, so callers get no value back.
                this.host.reload();
                return Unit.INSTANCE;
            }

            case 4:
                return this.host.runtimeState;

            case 5:
                return (PlayerUiState) this.host.uiState.getValue();

            case 6:
                return (PlayerUiState) this.host.uiState.getValue();

            case 7: {
                long aid = this.host.runtimeState.aid;
                // An aid of 0 or less counts as absent and falls back to viewInfo. For example, a
                // runtime aid of 0 with a viewInfo aid of 42 returns 42, and with no viewInfo or a
                // null aid the result is 0.
                Long aidFromState = aid > 0 ? aid : null;
                long resolvedAid = 0L;
                if (aidFromState != null) {
                    resolvedAid = aidFromState;
                } else {
                    ViewInfo viewInfo = ((PlayerUiState) this.host.uiState.getValue()).viewInfo;
                    Long aidFromView = viewInfo != null ? viewInfo.getAid() : null;
                    if (aidFromView != null) {
                        resolvedAid = aidFromView;
                    }
                }
                return resolvedAid;
            }

            case 8: {
                // Clears both marks to 0 together and returns Unit.
                this.host.startMarkMs = 0L;
                this.host.endMarkMs = 0L;
                return Unit.INSTANCE;
            }

            case 9: {
                // Returns the flow's boxed value as it is, so a null stored there comes back as
                // null.
                Boolean enabled = (Boolean) this.host.preferences.enabled.getValue();
                return enabled;
            }

            case 10: {
                PlayerUiState uiState = (PlayerUiState) this.host.uiState.getValue();
                // A missing viewInfo or stat yields 0 instead of throwing.
                int reply = uiState.viewInfo != null
                        ? uiState.viewInfo.getStat() != null
                        ? uiState.viewInfo.getStat().getReply()
                        : 0
                        : 0;
                return reply;
            }

            case 11: {
                return ((PlayerUiState) this.host.uiState.getValue()).screenState;
            }

            case 12: {
                return this.host.runtimeState.playInfo;
            }

            case 13: {
                return this.host.runtimeState.toKey();
            }

            case 14: {
                PlaybackRuntimeState state = this.host.runtimeState;
                String bvid = state.bvid;
                long cid = state.cid;
                // The constructor takes cid before bvid.
                return new PlaybackEndSessionSnapshot(cid, bvid);
            }

            default:
                return (PlayerUiState) this.host.uiState.getValue();
        }
    }
}
