package app.savedstate;

import app.player.media.TaggedHolder;

import android.os.Bundle;

import content.TabsContent;

import java.util.Arrays;
import java.util.LinkedHashSet;

import tuples.Pair2;

import collect.ListUtils;

import sslsocket.ResultUtils;

public final class RestorableClassesProvider implements StateSaver {
    public final LinkedHashSet classesToRestore = new LinkedHashSet();

    /**
     * Registration happens in the constructor, under the "androidx.savedstate.Restarter" key, so
     * saveState output is stored under that key.
     */
    public RestorableClassesProvider(TaggedHolder taggedHolder) {
        taggedHolder.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override // app.savedstate.StateSaver
    public final Bundle saveState() {
        Bundle bundle = ResultUtils.bundleOf(Arrays.copyOf(new Pair2[0], 0));
        // The class names are saved in insertion order, as a list under "classes_to_restore".
        TabsContent.putList(bundle, "classes_to_restore", ListUtils.toList(this.classesToRestore));
        return bundle;
    }
}
