/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.home.feed2;

public interface FeedMarker {
}
