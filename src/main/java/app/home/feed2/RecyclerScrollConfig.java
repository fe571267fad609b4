/*
 * Describes a fixed scroll configuration whose values exist only as constants inside equals,
 * hashCode and toString. As a result, every instance equals every other instance and all share one
 * hash code.
 */
package app.home.feed2;

public final class RecyclerScrollConfig {
    public RecyclerScrollConfig() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof RecyclerScrollConfig)) {
            return false;
        }
        // Both sides are the constant 0.8, so this comparison never fails.
        if(Float.compare(0.8f, 0.8f) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash chains 31-multiplied terms for the constants in toString's order: three true
        // flags, then 0.8, then 2, then a final true.
        int result = Boolean.hashCode(true) * 0x1F;
        result = (result + Boolean.hashCode(true)) * 0x1F;
        result = (result + Boolean.hashCode(true)) * 0x1F;
        result = (result + Float.hashCode(0.8f)) * 0x1F;
        result = (result + 2) * 0x1F;
        return result + Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "Config(consumeLeftEdge=true, consumeRightEdge=true, consumeDownAtBottomEdge=true, scrollOnDownEdgeFactor=0.8, downPreloadRows=2, enableCenterLongPressToLongClick=true)";
    }
}
