package image.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        // Every instance returns the same shared DepthComparator.GLOBAL lifecycle.
        return DepthComparator.GLOBAL;
    }
}
