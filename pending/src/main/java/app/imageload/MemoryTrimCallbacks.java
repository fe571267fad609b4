package app.imageload;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import cache.MemoryCacheStore;

import app.feed.ImageLoader;

import java.lang.ref.WeakReference;

import observers.FallbackObserver;

import util.CollectionUtils;
import util.ConnectivityObserver;

/**
 * Holds the ImageLoader weakly so these callbacks never keep it alive. Any callback that finds it
 * collected disposes. All methods lock this object.
 */
public final class MemoryTrimCallbacks implements ComponentCallbacks2 {

    public final WeakReference imageLoaderRef;
    public Context appContext;
    public ConnectivityObserver engine;
    public boolean memoryCacheEnabled;
    public boolean disposed;

    public MemoryTrimCallbacks(ImageLoader imageLoader) {
        this.imageLoaderRef = new WeakReference(imageLoader);
        this.memoryCacheEnabled = true;
    }

    /**
     * The engine is built once. memoryCacheEnabled is read from isOnline only at that moment.
     */
    public final synchronized void ensureEngine() {
        ImageLoader imageLoader = (ImageLoader) imageLoaderRef.get();
        if (imageLoader != null) {
            if (engine == null) {
                ConnectivityObserver resolvedEngine;
                if (imageLoader.options.networkObserverEnabled) {
                    resolvedEngine = CollectionUtils.createObserver(imageLoader.context, this);
                } else {
                    resolvedEngine = new FallbackObserver(26);
                }
                engine = resolvedEngine;
                memoryCacheEnabled = resolvedEngine.isOnline();
            }
        } else {
            dispose();
        }
    }

    /**
     * Idempotent through the disposed flag. Unregistering happens only if appContext was set.
     */
    public final synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (appContext != null) {
            appContext.unregisterComponentCallbacks(this);
        }
        ConnectivityObserver resolvedEngine = engine;
        if (resolvedEngine != null) {
            resolvedEngine.shutdown();
        }
        imageLoaderRef.clear();
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration configuration) {
        if (((ImageLoader) imageLoaderRef.get()) == null) {
            dispose();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, so low memory is handled as the most
        // severe trim.
        onTrimMemory(80);
    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        ImageLoader imageLoader = (ImageLoader) imageLoaderRef.get();
        if (imageLoader == null) {
            dispose();
        } else {
            MemoryCacheStore referenceCountedCache = (MemoryCacheStore) imageLoader.memoryCache.getValue();
            if (referenceCountedCache != null) {
                // Both cache tiers receive the same level.
                referenceCountedCache.primary.trimMemory(level);
                referenceCountedCache.secondary.trimMemory(level);
            }
        }
    }
}
