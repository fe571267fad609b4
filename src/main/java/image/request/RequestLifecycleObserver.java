/*
 * A DefaultLifecycleObserver whose onStart and onStop default to doing nothing, so implementers
 * must supply only start.
 */
package image.request;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface RequestLifecycleObserver extends DefaultLifecycleObserver {
    default void onStart() {
    }

    default void onStop() {
    }

    void start();
}
