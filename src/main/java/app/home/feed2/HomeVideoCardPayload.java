/*
 * Immutable value of four booleans named for card parts. equals, hashCode and toString use exactly
 * these four fields, so two payloads with the same flags compare and hash alike.
 */
package app.home.feed2;

public final class HomeVideoCardPayload {

    public final boolean coverChanged;
    public final boolean titleChanged;
    public final boolean ownerChanged;
    public final boolean metadataChanged;

    public HomeVideoCardPayload(final boolean coverChanged, final boolean titleChanged, final boolean ownerChanged, final boolean metadataChanged) {
        this.coverChanged = coverChanged;
        this.titleChanged = titleChanged;
        this.ownerChanged = ownerChanged;
        this.metadataChanged = metadataChanged;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // A null, or an object of any other type, fails the pattern match and yields false.
        if (!(other instanceof HomeVideoCardPayload other2)) {
            return false;
        }
        if (this.coverChanged != other2.coverChanged) {
            return false;
        }
        if (this.titleChanged != other2.titleChanged) {
            return false;
        }
        if (this.ownerChanged != other2.ownerChanged) {
            return false;
        }
        // Flags are compared in declaration order, and the first mismatch returns false.
        return this.metadataChanged == other2.metadataChanged;
    }

    @Override
    public int hashCode() {
        // The flags are folded in declaration order with multiplier 31, then metadataChanged's
        // hash is added.
        final int hash = ((Boolean.hashCode(this.coverChanged) * 31 + Boolean.hashCode(this.titleChanged)) * 31 + Boolean.hashCode(this.ownerChanged)) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal payloads always
        // produce the same hash.
        return Boolean.hashCode(this.metadataChanged) + hash;
    }

    @Override
    public String toString() {
        return "HomeVideoCardPayload(coverChanged=" + this.coverChanged + ", titleChanged=" + this.titleChanged + ", ownerChanged=" + this.ownerChanged + ", metadataChanged=" + this.metadataChanged + ')';
    }
}
