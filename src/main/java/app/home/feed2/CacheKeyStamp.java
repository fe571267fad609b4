/*
 * Plain mutable record pairing a String key with a long timestamp.
 */
package app.home.feed2;

public final class CacheKeyStamp {
    public String key;
    public long timestamp;
}
