/*
 * Flat Parcel backend for VersionedParcel that stores each field as a record: an int size, an int
 * key, then the field's payload. Writes go straight to the parcel, and setOutputField and
 * closeField fill in each record's size once its end is known. Reads step from cursor to
 * endPosition one whole record at a time, using the stored sizes. createSubParcel gives a nested
 * object its own writer over the same parcel and caches.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;


import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

public final class ParcelWriter extends VersionedParcel {
    /**
     * Maps each field key to the parcel offset of its record header, where the size is patched
     * later; writing the same key again overwrites its offset.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;
    public final String prefix;
    public final int startPosition;
    public final int endPosition;
    /**
     * Offset of the next record header to read; it moves from startPosition toward endPosition in
     * whole records.
     */
    public int cursor;
    /**
     * Key of the record being written, or -1 before the first setOutputField; nextKey is the key
     * last read by readField, or -1 before any record has been read.
     */
    public int openKey = -1;
    public int nextKey = -1;

    public ParcelWriter(Parcel parcel) {
        // The range starts at the parcel's current data position and ends at its current data
        // size, with an empty prefix and three new caches.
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
        // If this writer has not read any record yet, the child may read up to this writer's end;
        // otherwise the child's end is this writer's cursor. Each nesting level adds two spaces to
        // the prefix.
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
            // Keys are compared as decimal strings, not as numbers; once the last key read sorts
            // after the wanted one, false is returned and the cursor stays where it is.
            if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0) return false;
            // Each step reads the header at cursor and then moves cursor forward by that record's
            // size, leaving the parcel positioned at the start of that record's payload.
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

        if (openKey >= 0) {
            // Patch the size of the previous record into its header
            var offset = map.get(openKey);
            var current = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(current - offset);
            parcel.setDataPosition(current);
        }

        // The offset is saved first, then the header is written as an int 0 placeholder for the
        // size followed by the key, so the size can be patched when the record is closed.
        openKey = key;
        map.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    // The members below are VersionedParcel's abstract reads and writes, each one call on the
    // parcel. A byte array is written as its length (-1 for null) and then its bytes.

    @Override
    public final void closeField() {
        // Patches the open record's size, as setOutputField does before it starts the next one.
        if (openKey >= 0) {
            // This runs only once a field is open; before the first setOutputField, openKey is -1
            // and nothing is written.
            var offset = offsets.get(openKey);
            var current = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(current - offset);
            parcel.setDataPosition(current);
        }
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        }
    }

    @Override
    public final void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(length);
            parcel.writeByteArray(bytes, offset, length);
        }
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void writeLong(long value) {
        parcel.writeLong(value);
    }

    @Override
    public final void writeFloat(float value) {
        parcel.writeFloat(value);
    }

    @Override
    public final void writeDouble(double value) {
        parcel.writeDouble(value);
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public final void writeStrongBinder(IBinder value) {
        parcel.writeStrongBinder(value);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void writeBoolean(boolean value) {
        // Booleans take a full int, 1 or 0, and readBoolean treats any non-zero int as true.
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeStrongInterface(IInterface value) {
        parcel.writeStrongInterface(value);
    }

    @Override
    public final void writeBundle(Bundle value) {
        parcel.writeBundle(value);
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final long readLong() {
        return parcel.readLong();
    }

    @Override
    public final float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public final double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public final byte[] readByteArray() {
        // A negative length, as written for null, returns null without reading further; otherwise
        // exactly length bytes are read.
        var length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        var bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends Parcelable> T readParcelable() {
        // Both class-loader reads use the loader that loaded ParcelWriter, so the stored classes
        // must be visible to that loader.
        return (T) parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public final Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public final boolean readBoolean() {
        return parcel.readInt() != 0;
    }
}
