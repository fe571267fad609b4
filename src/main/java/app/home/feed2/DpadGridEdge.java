/*
 * Immutable value of four flags named top, left, right and bottom. equals compares all four,
 * hashCode folds them with multiplier 31 so that equal values hash alike, and toString lists all
 * four.
 */
package app.home.feed2;

public final class DpadGridEdge {
    public final boolean isTop;
    public final boolean isLeft;
    public final boolean isRight;
    public final boolean isBottom;

    public DpadGridEdge(boolean isTop, boolean isLeft, boolean isRight, boolean isBottom) {
        this.isTop = isTop;
        this.isLeft = isLeft;
        this.isRight = isRight;
        this.isBottom = isBottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DpadGridEdge)) {
            return false;
        }
        DpadGridEdge other = (DpadGridEdge) o;
        if (isTop != other.isTop) {
            return false;
        }
        if (isLeft != other.isLeft) {
            return false;
        }
        if (isRight != other.isRight) {
            return false;
        }
        return isBottom == other.isBottom;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, isTop true with
        // the other three false yields 37901062.
        int result = ((Boolean.hashCode(isTop) * 31 + Boolean.hashCode(isLeft)) * 31 + Boolean.hashCode(isRight)) * 31;
        return Boolean.hashCode(isBottom) + result;
    }

    @Override
    public final String toString() {
        return "DpadGridEdge(isTop=" + isTop + ", isLeft=" + isLeft + ", isRight=" + isRight + ", isBottom=" + isBottom + ")";
    }
}
