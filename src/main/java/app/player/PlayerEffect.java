package app.player;

/**
 * An effect the player screen hands to its effect handler: a seek, a speed or quality change, a
 * seek preview request, the end of a seek scrub.
 */
public interface PlayerEffect {
}
