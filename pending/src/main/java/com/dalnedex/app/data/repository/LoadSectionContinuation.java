package com.dalnedex.app.data.repository;

// Continuation state of RepositoryBase.loadSection; wraps a finished value in a result.
public final class LoadSectionContinuation extends rd.c_2 {
    public Object result;
    public int label;
    public final RepositoryBase owner;

    public LoadSectionContinuation(RepositoryBase repositoryBase, rd.c_2 continuation) {
        super(continuation);
        this.owner = repositoryBase;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption of loadSection.
        this.label |= Integer.MIN_VALUE;
        // loadSection is static, so the stored owner is passed back in; a suspension is returned
        // unwrapped.
        Object outcome = RepositoryBase.loadSection(this.owner, 0, this);
        if (outcome == qd.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new kd.o_2(outcome);
    }
}
