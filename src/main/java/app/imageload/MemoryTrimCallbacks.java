/*
 * Relays Android memory and configuration callbacks and network connectivity changes to a
 * RealImageLoader held only through a WeakReference, so these callbacks never keep the loader
 * alive. Every method is synchronized on the instance. Whenever a callback finds the loader
 * collected, it calls dispose, which shuts everything down once.
 */
package app.imageload;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import coil.RealImageLoader;
import coil.memory.MemoryCache;
import coil.network.EmptyNetworkObserver;
import coil.network.NetworkObserver;
import coil.network.NetworkObserverKt;

import java.lang.ref.WeakReference;

public final class MemoryTrimCallbacks implements ComponentCallbacks2, NetworkObserver.Listener {

    public final WeakReference imageLoaderRef;
    public Context appContext;
    public NetworkObserver engine;
    public boolean memoryCacheEnabled;
    public boolean disposed;

    public MemoryTrimCallbacks(RealImageLoader imageLoader) {
        this.imageLoaderRef = new WeakReference(imageLoader);
        // Starts true and stays so until ensureEngine builds an observer.
        this.memoryCacheEnabled = true;
    }

    /**
     * The engine is built once. memoryCacheEnabled is read from isOnline at that moment and then
     * follows onConnectivityChange.
     */
    public final synchronized void ensureEngine() {
        RealImageLoader imageLoader = (RealImageLoader) imageLoaderRef.get();
        if (imageLoader != null) {
            // When the loader turns network observation off, an EmptyNetworkObserver fills the
            // slot, so engine is non-null after the first call either way.
            if (engine == null) {
                NetworkObserver resolvedEngine;
                if (imageLoader.getOptions().getNetworkObserverEnabled()) {
                    resolvedEngine = NetworkObserverKt.NetworkObserver(imageLoader.getContext(), this, imageLoader.getLogger());
                } else {
                    resolvedEngine = new EmptyNetworkObserver();
                }
                engine = resolvedEngine;
                memoryCacheEnabled = resolvedEngine.isOnline();
            }
        } else {
            dispose();
        }
    }

    public final synchronized void dispose() {
        // The flag turns repeated dispose calls, from any callback, into no-ops.
        if (disposed) {
            return;
        }
        disposed = true;
        // Unregisters only when appContext has been set.
        if (appContext != null) {
            appContext.unregisterComponentCallbacks(this);
        }
        NetworkObserver resolvedEngine = engine;
        if (resolvedEngine != null) {
            resolvedEngine.shutdown();
        }
        // Once cleared, every later callback sees a collected loader and stops at the disposed
        // check.
        imageLoaderRef.clear();
    }

    @Override
    public final synchronized void onConnectivityChange(boolean isOnline) {
        if (((RealImageLoader) imageLoaderRef.get()) == null) {
            dispose();
        } else {
            memoryCacheEnabled = isOnline;
        }
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration configuration) {
        if (((RealImageLoader) imageLoaderRef.get()) == null) {
            dispose();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, the strongest trim level.
        onTrimMemory(80);
    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        RealImageLoader imageLoader = (RealImageLoader) imageLoaderRef.get();
        if (imageLoader == null) {
            dispose();
        } else {
            // The loader's lazy memory cache may yield null, in which case nothing is trimmed.
            MemoryCache referenceCountedCache = (MemoryCache) imageLoader.getMemoryCacheLazy().getValue();
            if (referenceCountedCache != null) {
                referenceCountedCache.trimMemory(level);
            }
        }
    }
}
