package app.home.feed2;

/**
 * Serves only the store it was given.
 */
public final class StoreOwnerHolder implements androidx.lifecycle.x0_2 {
    public final androidx.lifecycle.w0 store;

    public StoreOwnerHolder(androidx.lifecycle.w0 store) {
        super();
        this.store = store;
    }

    @Override
    public final androidx.lifecycle.w0 d() {
        return this.store;
    }
}
