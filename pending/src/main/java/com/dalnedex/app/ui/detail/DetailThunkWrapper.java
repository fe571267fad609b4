package com.dalnedex.app.ui.detail;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Runs the wrapped action. Variants 0, 2 and 3 return kd.f0_2.a, 1 returns what consumeAction
 * gives, 4 returns a list, and any other returns TRUE whatever the action produced.
 */
public final class DetailThunkWrapper implements yd.a_2 {
    public final int variant;
    public final yd.a_2 action;

    public DetailThunkWrapper(int variant, yd.a_2 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    this.action.invoke();
                    return kd.f0_2.a;
                }
            case 1:
                return DetailScreenKt.consumeAction(this.action);
            case 2:
                {
                    this.action.invoke();
                    return kd.f0_2.a;
                }
            case 3:
                {
                    this.action.invoke();
                    return kd.f0_2.a;
                }
            case 4:
                {
                    yd.a_2 action = this.action;
                    List list;
                    try {
                        // Keeps the checked exception catchable although invoke() does not declare it
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        // A non-List result throws ClassCastException, which is not caught here.
                        list = (List) action.invoke();
                    } catch (SSLPeerUnverifiedException e) {
                        // Only SSLPeerUnverifiedException is replaced by ld.r_2.p; other
                        // exceptions propagate.
                        list = ld.r_2.p;
                    }
                    return list;
                }
            default:
                {
                    this.action.invoke();
                    return Boolean.TRUE;
                }
        }
    }
}
