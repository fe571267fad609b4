/*
 * The only player core option, keyed "media3". It has no fields, so every instance equals every
 * other and all share one fixed hash.
 */
package app.liveplayer;

public final class Media3CoreOption {

    public final String getKey() {
        return "media3";
    }

    public final String getLabel() {
        return "Media3 ExoPlayer";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Media3CoreOption;
    }

    @Override
    public final int hashCode() {
        return 1990330574 + 1626143535;
    }

    @Override
    public final String toString() {
        return "LivePlayerCoreOption(key=media3, label=Media3 ExoPlayer, shortLabel=Media3, subtitle=当前工程仅集成 Media3 内核。)";
    }
}
