package app.flow2;

import app.player.ActionCoroutine;

import app.flow.DispatchLambda;

import h2.d_2;

import he.d0_2;

import kd.Unit;

import n1.o_2;

import n2.f1_2;
import n2.k_2;
import n2.v_2;

import qd.CoroutineSingletons;

import rd.c_2;

public final class SharedElementNode extends o_2 implements s2.a_2, v_2 {
    public w.g_2 contentState;
    public boolean dirty;

    @Override
    public final boolean C0() {
        return false;
    }

    @Override
    public final void T(l2.v_2 coordinates) {
        // Any placement change marks the node dirty, which resolveResult requires before returning
        // a rectangle.
        this.dirty = true;
    }

    @Override
    public final Object r(f1_2 coordinator, d_2 provider, c_2 continuation) {
        DispatchLambda dispatchLambda = new DispatchLambda(this, coordinator, provider, 5);
        Object h = d0_2.h(new ActionCoroutine(this, coordinator, provider, dispatchLambda, null), continuation);
        // The suspension marker must be passed back unchanged so the caller suspends; otherwise
        // the work finished synchronously.
        if (h == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return h;
        }
        return Unit.INSTANCE;
    }

    public static final t1.c_2 resolveResult(SharedElementNode sharedElementNode, f1_2 coordinator, d_2 provider) {
        // Returns null unless C and dirty are both set, the coordinator's T0().C is set, and
        // provider yields a rectangle.
        if (!sharedElementNode.C || !sharedElementNode.dirty) {
            return null;
        }
        f1_2 ownCoordinator = k_2.u(sharedElementNode);
        f1_2 attachedCoordinator = null;
        if (coordinator.T0().C) {
            attachedCoordinator = coordinator;
        }
        if (attachedCoordinator == null) {
            return null;
        }
        t1.c_2 rect = (t1.c_2) provider.invoke();
        if (rect == null) {
            return null;
        }
        // The provider's rect goes through i together with the given coordinator's position
        // relative to this node's own coordinator.
        return rect.i(ownCoordinator.T(coordinator, false).d());
    }
}
