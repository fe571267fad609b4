/*
 * Coroutine body that calls BangumiDetailViewModel.loadDetail with the captured season and episode
 * ids. create builds a fresh copy bound to the given continuation, and invoke runs that copy's
 * invokeSuspend straight away. loadDetail launches its own task and returns, so this body never
 * suspends and finishes with Unit.
 */
package app.bangumi.detail;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadDetailSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BangumiDetailViewModel viewModel;
    public final long seasonId;
    public final long episodeId;

    public LoadDetailSuspend(long seasonId, long episodeId, Continuation continuation,
                             BangumiDetailViewModel viewModel) {
        // Arity 2 matches the (scope, continuation) pair that invoke takes.
        super(2, continuation);
        this.viewModel = viewModel;
        this.seasonId = seasonId;
        this.episodeId = episodeId;
    }

    @Override
    public Continuation create(Object result, Continuation continuation) {
        long sid = seasonId;
        long eid = episodeId;
        BangumiDetailViewModel vm = viewModel;
        return new LoadDetailSuspend(sid, eid, continuation, vm);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        LoadDetailSuspend wrapper = (LoadDetailSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        wrapper.invokeSuspend(result);
        return result;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work runs.
        ResultKt.throwOnFailure(result);
        long sid = seasonId;
        long eid = episodeId;
        viewModel.loadDetail(sid, eid);
        return Unit.INSTANCE;
    }
}
