package com.dalnedex.app.ui.detail;

import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped action. Variants 0, 2 and 3 return Unit.INSTANCE, 1 returns what consumeAction
 * gives, 4 returns a list, and any other returns TRUE whatever the action produced.
 */
public final class DetailThunkWrapper implements Function0 {
    public final int variant;
    public final Function0 action;

    public DetailThunkWrapper(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                return DetailScreenKt.consumeAction(this.action);
            case 2:
                {
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Function0 action = this.action;
                    List list;
                    try {
                        // Keeps the checked exception catchable although invoke() does not declare it
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        // A non-List result throws ClassCastException, which is not caught here.
                        list = (List) action.invoke();
                    } catch (SSLPeerUnverifiedException e) {
                        // Only SSLPeerUnverifiedException is replaced by EmptyList.INSTANCE; other
                        // exceptions propagate.
                        list = EmptyList.INSTANCE;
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
