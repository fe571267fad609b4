/*
 * Declares one release() method for objects that free held resources.
 */
package app.player;

public interface Releasable {
    void release();
}
