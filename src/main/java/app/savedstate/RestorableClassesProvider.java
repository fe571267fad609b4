/*
 * Saved-state provider that keeps an insertion-ordered set of class names and writes them into the
 * saved bundle as a string list under "classes_to_restore".
 */
package app.savedstate;

import androidx.savedstate.SavedStateRegistry;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class RestorableClassesProvider implements SavedStateRegistry.SavedStateProvider {
    public final LinkedHashSet classesToRestore = new LinkedHashSet();

    public RestorableClassesProvider(SavedStateRegistry taggedHolder) {
        // Registration happens in the constructor under a fixed key. SavedStateRegistry rejects a
        // second provider with the same key, so only one instance can be created per registry.
        taggedHolder.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
        // The list keeps the set's insertion order and holds no duplicates. An empty set still
        // writes an empty list.
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(CollectionsKt.toList(this.classesToRestore)));
        return bundle;
    }
}
