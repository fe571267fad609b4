package app.savedstate;

import app.player.media.TaggedHolder;

import androidx.lifecycle.u_2;

/**
 * Providers such as RestorableClassesProvider register with the registry this returns.
 */
public interface SavedStateOwner extends u_2 {
    TaggedHolder getSavedStateRegistry();
}
