package app.publisher

import androidx.emoji2.text.flatbuffer.MetadataList
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

/** Locates the emoji metadata table inside a font file and wraps it as a flatbuffer table. */
@Throws(IOException::class)
fun readMetadata(buffer: MappedByteBuffer): MetadataList {
    // The duplicate lets the caller's buffer keep its own position. The byte order is set
    // explicitly because the header is read big-endian.
    val view = buffer.duplicate()
    view.order(ByteOrder.BIG_ENDIAN)
    (view as Buffer).position(view.position() + 4)
    // The mask reads the 16-bit count as unsigned. A count above 100 is rejected before any record
    // is read.
    val tableCount = view.getShort().toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    (view as Buffer).position(view.position() + 6)
    var entryIndex = 0
    var tableIndex = 0
    var metaOffset = -1L
    while (true) {
        if (tableIndex >= tableCount) {
            // The reset matters: the loop stores every record's offset, so without it a missing
            // tag would leave the last table's offset in place.
            metaOffset = -1L
            break
        }
        // Each record is read as tag, 4 skipped bytes, a 32-bit offset read unsigned, then 4 more
        // skipped bytes. The loop therefore advances exactly 16 bytes per table.
        val tag = view.getInt()
        (view as Buffer).position(view.position() + 4)
        metaOffset = view.getInt().toLong() and 0xffffffffL
        (view as Buffer).position(view.position() + 4)
        if (1835365473 == tag) {
            break
        }
        tableIndex++
    }
    if (metaOffset != -1L) {
        // The offset counts from the start of the file, so the skip is measured from the current
        // position. For example, offset 400 with the view at 28 skips 372.
        val skip = (metaOffset - view.position()).toInt()
        (view as Buffer).position(view.position() + skip)
        (view as Buffer).position(view.position() + 12)
        val entryCount = view.getInt().toLong() and 0xffffffffL
        while (entryIndex < entryCount) {
            // Entries are 12 bytes: tag, data offset, and a third word that is read and ignored.
            // Entries carrying neither accepted tag are passed over.
            val tag = view.getInt()
            val dataOffset = view.getInt().toLong() and 0xffffffffL
            view.getInt()
            if (1164798569 != tag && 1701669481 != tag) {
                entryIndex++
                continue
            }
            (view as Buffer).position((dataOffset + metaOffset).toInt())
            val metadata = MetadataList()
            // From here the bytes are read little-endian, as flatbuffer data is laid out.
            view.order(ByteOrder.LITTLE_ENDIAN)
            // The absolute getInt leaves the position at the data start. The root table sits
            // rootOffset bytes further on.
            val rootOffset = view.getInt(view.position())
            val tablePosition = view.position() + rootOffset
            // __init keeps the buffer and the table position. The int stored at the table position
            // is subtracted from it to find the vtable, and the short at the vtable start is kept
            // as the vtable size.
            metadata.__init(tablePosition, view)
            return metadata
        }
    }
    // Reached when no record carries the tag, or when the table has no entry with either accepted
    // tag.
    throw IOException("Cannot read metadata.")
}
