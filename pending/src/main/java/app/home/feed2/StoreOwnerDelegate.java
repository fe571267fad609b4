package app.home.feed2;

/**
 * Serves the given store, plus b() and c() read once from owner at construction.
 */
public final class StoreOwnerDelegate implements androidx.lifecycle.k_2, androidx.lifecycle.x0_2 {
    public final androidx.lifecycle.t0_2 savedState;
    public final g5.b_2 registry;
    public final androidx.lifecycle.w0 store;

    public StoreOwnerDelegate(androidx.lifecycle.w0 store, androidx.lifecycle.k_2 owner) {
        super();
        this.store = store;
        // Cached here. Later values from owner are not seen.
        this.savedState = owner.b();
        this.registry = owner.c();
    }

    @Override
    public final androidx.lifecycle.t0_2 b() {
        return this.savedState;
    }

    @Override
    public final g5.b_2 c() {
        return this.registry;
    }

    @Override
    public final androidx.lifecycle.w0 d() {
        return this.store;
    }
}
