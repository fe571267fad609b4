package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;


import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

/**
 * Writes keyed records into a Parcel. Each record starts with a size int and a key int. The size
 * stays 0 until the next beginRecord patches it.
 */
public final class ParcelWriter extends VersionedParcel {
    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;
    public final String prefix;
    public final int startPosition;
    public final int endPosition;
    public int cursor;
    public int openKey = -1;
    public int nextKey = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(),
                "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String prefix,
                        ArrayMap first, ArrayMap second, ArrayMap third) {
        super(first, second, third);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.cursor = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final ParcelWriter createSubParcel() {
        var parcel = this.parcel;
        var offset = parcel.dataPosition();
        // If nothing has been read yet the child is bounded by this writer's end; otherwise it is
        // bounded by the current cursor.
        var from = (this.cursor == this.startPosition) ? this.endPosition : this.cursor;
        var childPrefix = this.prefix + "  ";
        return new ParcelWriter(parcel, offset, from, childPrefix,
                this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public final boolean readField(int key) {
        // Skip whole records until the key is found or a larger key has been reached
        while (cursor < endPosition) {
            if (nextKey == key) return true;
            // Keys are compared as decimal strings, so records are assumed to be in that order.
            // For example, 10 comes before 9.
            if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0) return false;
            parcel.setDataPosition(cursor);
            var entrySize = parcel.readInt();
            nextKey = parcel.readInt();
            cursor += entrySize;
        }
        return nextKey == key;
    }

    @Override
    public final void setOutputField(int key) {
        var parcel = this.parcel;
        var map = offsets;

        // openKey is -1 until the first record starts, so there is nothing to patch yet.
        if (openKey >= 0) {
            // Patch the size of the previous record into its header
            var offset = map.get(openKey);
            var current = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size counts from the size field itself, so it includes the 8-byte header. A
            // header at 100 with position 140 gives 40.
            parcel.writeInt(current - offset);
            parcel.setDataPosition(current);
        }

        openKey = key;
        map.put(key, parcel.dataPosition());
        // This placeholder size is filled in only when a later beginRecord runs.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
