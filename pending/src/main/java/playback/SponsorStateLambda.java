package playback;

import callbacks.KeyEventCallback;

import com.dalnedex.app.data.model.response.SponsorSegment;

import java.util.List;

import kotlin.coroutines.Continuation;

import sslsocket.ResultUtils;

/**
 * Combines segments, the enabled flag, the active segment and plugin state into one
 * PlayerSponsorUiState.
 */
public final class SponsorStateLambda extends rd.i_2 implements KeyEventCallback {
    public List segments;
    public boolean enabledFlag;
    public SponsorSegment activeSegment;
    public PlayerSponsorPluginUiState sponsorState;

    @Override
    public final Object invoke(Object segmentsObj, Object enabledObj, Object segmentObj, Object stateObj, Object completion) {
        List s = (List) segmentsObj;
        boolean e = ((Boolean) enabledObj).booleanValue();
        SponsorSegment seg = (SponsorSegment) segmentObj;
        PlayerSponsorPluginUiState st = (PlayerSponsorPluginUiState) stateObj;
        Continuation cont = (Continuation) completion;

        // A fresh instance per call keeps concurrent invocations from sharing the argument fields;
        // 5 counts the four inputs plus the continuation.
        SponsorStateLambda continuation = new SponsorStateLambda(5, cont);
        continuation.segments = s;
        continuation.enabledFlag = e;
        continuation.activeSegment = seg;
        continuation.sponsorState = st;

        return continuation.invokeSuspend(kd.f0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List segments = this.segments;
        boolean enabled = this.enabledFlag;
        SponsorSegment segment = this.activeSegment;
        PlayerSponsorPluginUiState state = this.sponsorState;

        qd.a_2 singletons = qd.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any state is built.
        ResultUtils.throwOnFailure(result);

        boolean active = state.enabled;
        // A skip prompt needs an active segment, both the plugin and argument enabled flags, and
        // showSkipPrompt. The reported active flag comes from state only.
        boolean isManualSkip = segment != null && active && enabled && state.config.getShowSkipPrompt();
        String segmentId = segment != null ? segment.getUUID() : null;

        return new PlayerSponsorUiState(active, isManualSkip, segmentId, segments, state.config);
    }

    public SponsorStateLambda(int paramCount, Continuation completion) {
        super(paramCount, completion);
    }
}
