/*
 * Releases a registration by removing key from the queue's actions map, but only while that map
 * still holds the exact expected object for the key.
 */
package app.player;

import java.util.LinkedHashMap;

public final class CacheEntryRemover implements Releasable {
    public final KeyedActionQueue cache;
    public final String key;
    public final ConditionalChecker expected;

    public CacheEntryRemover(KeyedActionQueue cache, String key, ConditionalChecker expected) {
        this.cache = cache;
        this.key = key;
        this.expected = expected;
    }

    @Override
    public void release() {
        KeyedActionQueue cache = this.cache;
        LinkedHashMap actions = cache.actions;
        String key = this.key;
        // Compared with ==, so a different entry later stored under the same key is left in place.
        if (actions.get(key) == this.expected) {
            cache.actions.remove(key);
        }
    }
}
