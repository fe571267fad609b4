/*
 * Pairs a given ViewModelStore with another owner's default factory and creation extras. View
 * models created through this owner are kept in that store but built with the other owner's
 * defaults.
 */
package app.home.feed2;

/**
 * Serves the given store, plus the default factory and creation extras read once from owner at
 * construction.
 */
public final class StoreOwnerDelegate implements androidx.lifecycle.HasDefaultViewModelProviderFactory, androidx.lifecycle.ViewModelStoreOwner {
    public final androidx.lifecycle.ViewModelProvider.Factory savedState;
    public final androidx.lifecycle.viewmodel.CreationExtras registry;
    public final androidx.lifecycle.ViewModelStore store;

    public StoreOwnerDelegate(androidx.lifecycle.ViewModelStore store, androidx.lifecycle.HasDefaultViewModelProviderFactory owner) {
        super();
        this.store = store;
        // Both defaults are captured now, so if the owner later returns different ones, this
        // delegate keeps serving the originals.
        this.savedState = owner.getDefaultViewModelProviderFactory();
        this.registry = owner.getDefaultViewModelCreationExtras();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return this.savedState;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return this.registry;
    }

    @Override
    public final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return this.store;
    }
}
