package app.tabs;

/**
 * On run, calls g on target with 5 for mode 0 and 6 for any other mode, passing true both times.
 */
public final class ConditionalDispatchRunnable implements Runnable {
    public final int mode;
    public final yd.a_2 condition;
    public final s1.m_2 target;

    public ConditionalDispatchRunnable(yd.a_2 function0, s1.m_2 nodeLink, int mode) {
        this.mode = mode;
        this.condition = function0;
        this.target = nodeLink;
    }

    @Override
    public final void run() {
        // target must be an s1.p_2 at run time, or the cast throws.
        switch (mode) {
            case 0: {
                yd.a_2 function0 = this.condition;
                // Dispatches unless the condition exists and reports true.
                if (function0 == null ? true : !((Boolean) function0.invoke()).booleanValue()) {
                    ((s1.p_2) this.target).g(5, true);
                    return;
                }
                return;
            }
            default: {
                yd.a_2 function0 = this.condition;
                if (function0 == null ? true : !((Boolean) function0.invoke()).booleanValue()) {
                    ((s1.p_2) this.target).g(6, true);
                    return;
                }
                return;
            }
        }
    }
}
