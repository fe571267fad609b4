/*
 * Transforms an upstream Flow by collecting it through a TabLoader that forwards to the downstream
 * collector, with the TabLoader mode taken from classId. Each collect call makes a new TabLoader,
 * so separate collections share no loader state. classId 0 through 8 map to the same mode number
 * and any other value maps to mode 9; for example classId 12 collects with TabLoader mode 9. The
 * result mirrors the upstream: COROUTINE_SUSPENDED is passed back so the caller suspends, and any
 * other completed result is replaced with Unit.
 */
package app.player;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlow implements Flow {
    public final int classId;
    /**
     * Upstream flow, collected once per call to collect; nothing is buffered or cached between
     * calls.
     */
    public final Flow $this_unsafeFlow;

    /**
     * classId is stored as given; only collect interprets it.
     */
    public IndexedFlow(Flow flow, int classId) {
        this.classId = classId;
        this.$this_unsafeFlow = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The ten branches differ only in the mode number handed to TabLoader.
        switch (this.classId) {
            case 0:
                TabLoader tabLoader = new TabLoader(flowCollector, 0);
                Object collect = this.$this_unsafeFlow.collect(tabLoader, continuation);
                // Passing the suspended marker back unchanged is what lets the caller suspend;
                // turning it into Unit would report collection as finished while the upstream was
                // still suspended.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            case 1:
                TabLoader tabLoader2 = new TabLoader(flowCollector, 1);
                Object collect2 = this.$this_unsafeFlow.collect(tabLoader2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
            case 2:
                TabLoader tabLoader3 = new TabLoader(flowCollector, 2);
                Object collect3 = this.$this_unsafeFlow.collect(tabLoader3, continuation);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect3 = Unit.INSTANCE;
                }
                return collect3;
            case 3:
                TabLoader tabLoader4 = new TabLoader(flowCollector, 3);
                Object collect4 = this.$this_unsafeFlow.collect(tabLoader4, continuation);
                if (collect4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect4 = Unit.INSTANCE;
                }
                return collect4;
            case 4:
                TabLoader tabLoader5 = new TabLoader(flowCollector, 4);
                Object collect5 = this.$this_unsafeFlow.collect(tabLoader5, continuation);
                if (collect5 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect5 = Unit.INSTANCE;
                }
                return collect5;
            case 5:
                TabLoader tabLoader6 = new TabLoader(flowCollector, 5);
                Object collect6 = this.$this_unsafeFlow.collect(tabLoader6, continuation);
                if (collect6 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect6 = Unit.INSTANCE;
                }
                return collect6;
            case 6:
                TabLoader tabLoader7 = new TabLoader(flowCollector, 6);
                Object collect7 = this.$this_unsafeFlow.collect(tabLoader7, continuation);
                if (collect7 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect7 = Unit.INSTANCE;
                }
                return collect7;
            case 7:
                TabLoader tabLoader8 = new TabLoader(flowCollector, 7);
                Object collect8 = this.$this_unsafeFlow.collect(tabLoader8, continuation);
                if (collect8 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect8 = Unit.INSTANCE;
                }
                return collect8;
            case 8:
                TabLoader tabLoader9 = new TabLoader(flowCollector, 8);
                Object collect9 = this.$this_unsafeFlow.collect(tabLoader9, continuation);
                if (collect9 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect9 = Unit.INSTANCE;
                }
                return collect9;
            default:
                // Every value outside 0 to 8, negative ones included, lands here with mode 9.
                TabLoader tabLoader10 = new TabLoader(flowCollector, 9);
                Object collect10 = this.$this_unsafeFlow.collect(tabLoader10, continuation);
                if (collect10 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect10 = Unit.INSTANCE;
                }
                return collect10;
        }
    }
}
