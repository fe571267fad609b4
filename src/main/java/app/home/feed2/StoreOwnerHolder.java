/*
 * Exposes a given ViewModelStore as a ViewModelStoreOwner, returning the same store on every call
 * and providing no default factory.
 */
package app.home.feed2;

public final class StoreOwnerHolder implements androidx.lifecycle.ViewModelStoreOwner {
    public final androidx.lifecycle.ViewModelStore store;

    public StoreOwnerHolder(androidx.lifecycle.ViewModelStore store) {
        super();
        this.store = store;
    }

    @Override
    public final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return this.store;
    }
}
