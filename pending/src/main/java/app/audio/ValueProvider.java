package app.audio;

import functions.Producer;

public final class ValueProvider implements Producer {
    public final int selector;
    public final Trace2 owner;

    public ValueProvider(Trace2 trace2, int i) {
        this.selector = i;
        this.owner = trace2;
    }

    @Override // functions.Producer
    public final Object invoke() {
        // Both branches return owner.value, so selector never changes the result.
        switch (this.selector) {
            case 0:
                return this.owner.value;
            default:
                return this.owner.value;
        }
    }
}
