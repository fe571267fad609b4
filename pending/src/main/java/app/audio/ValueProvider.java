/*
 * Supplies the owning Trace2's value each time it is invoked as a no-argument function.
 */
package app.audio;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {
    public final int selector;
    public final Trace2 owner;

    public ValueProvider(Trace2 trace2, int i) {
        this.selector = i;
        this.owner = trace2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches read the same field, so the selector has no effect on the result.
        switch (this.selector) {
            case 0:
                return this.owner.value;
            default:
                return this.owner.value;
        }
    }
}
