/*
 * Suspend lambda that combines four flow values (the segment list, an enabled flag, the active
 * segment and the plugin state) into a PlayerSponsorUiState. invoke copies its arguments into a
 * new instance and runs invokeSuspend straight away, which builds the result without suspending.
 */
package playback;

import com.dalnedex.app.data.model.response.SponsorSegment;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class SponsorStateLambda extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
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

        // Each call gets a new instance, so separate invocations do not share the argument fields.
        // 5 is passed as the arity.
        SponsorStateLambda continuation = new SponsorStateLambda(5, cont);
        continuation.segments = s;
        continuation.enabledFlag = e;
        continuation.activeSegment = seg;
        continuation.sponsorState = st;

        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List segments = this.segments;
        boolean enabled = this.enabledFlag;
        SponsorSegment segment = this.activeSegment;
        PlayerSponsorPluginUiState state = this.sponsorState;

        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value holds a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);

        boolean active = state.getEnabled();
        // The skip prompt is flagged only when a segment is active, the plugin state is enabled,
        // the enabled argument is true and the config asks for the prompt. Any one false input
        // gives false.
        boolean isManualSkip = segment != null && active && enabled && state.getConfig().getShowSkipPrompt();
        // With no active segment, the id is null.
        String segmentId = segment != null ? segment.getUUID() : null;

        // The first field comes from the state's enabled flag, not from the enabled argument.
        return new PlayerSponsorUiState(active, isManualSkip, segmentId, segments, state.getConfig());
    }

    public SponsorStateLambda(int paramCount, Continuation completion) {
        super(paramCount, completion);
    }
}
