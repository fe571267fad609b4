/*
 * Binds one StoredAccountSession to a Function1 so the pair can be used as a no-argument callback.
 * Invoking it passes the session's mid to onSelect and returns Unit.
 */
package app.account.ui;

import com.dalnedex.app.core.store.StoredAccountSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SessionSelectAction implements Function0 {
    public final int caseIndex;
    public final Function1 onSelect;
    public final StoredAccountSession session;

    public SessionSelectAction(Function1 function1, StoredAccountSession storedAccountSession, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onSelect = function1;
        this.session = storedAccountSession;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        StoredAccountSession storedAccountSession = this.session;
        Function1 function1 = this.onSelect;
        // Both branches do the same thing: the Long from getMid goes to onSelect unchanged, so
        // caseIndex 0 and 5 behave alike.
        switch (index) {
            case 0:
                Long mid = storedAccountSession.getMid();
                function1.invoke(mid);
                break;
            default:
                Long mid2 = storedAccountSession.getMid();
                function1.invoke(mid2);
                break;
        }
        return Unit.INSTANCE;
    }
}
