/*
 * Declares an empty abstract class; it has no fields or methods.
 */
package app.player;

public abstract class EnumSwitchMaps {
}
