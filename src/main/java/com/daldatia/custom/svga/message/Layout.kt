/*
 * Holds an optional x, y, width and height as a protobuf message and turns them into an Android
 * RectF. The companion ADAPTER sizes, writes and reads the four floats under tags 1 to 4. It
 * carries any unrecognized tags through as unknownFields bytes, which the constructor hands to
 * KMessage along with ADAPTER. Null fields are not written at all, and equality, hashing and
 * toString look only at the four floats.
 */
package com.daldatia.custom.svga.message

import android.graphics.RectF

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField

import okio.ByteString

class Layout(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val x: Float? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val y: Float? = null,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val width: Float? = null,
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val height: Float? = null,
    unknownFields: ByteString
) : KMessage<Layout>(ADAPTER, unknownFields) {

    /**
     * Each argument defaults to the current value, so a caller names only what changes; redact
     * relies on this to replace just unknownFields.
     */
    fun copy(
        x: Float? = this.x,
        y: Float? = this.y,
        width: Float? = this.width,
        height: Float? = this.height,
        unknownFields: ByteString = this.unknownFields
    ): Layout = Layout(x, y, width, height, unknownFields)

    /**
     * Null fields count as 0, and right and bottom are origin plus size: x=10, y=20, width=100,
     * height=50 gives left 10, top 20, right 110, bottom 70, while a Layout with only width=5
     * gives 0, 0, 5, 0.
     */
    fun toRectF() = RectF(
        x ?: 0f,
        y ?: 0f,
        (x ?: 0f).plus(width ?: 0f),
        (y ?: 0f).plus(height ?: 0f)
    )

    // Unknown fields are not part of the comparison.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Layout) return false
        return x == other.x
                && y == other.y
                && width == other.width
                && height == other.height
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a combination whose result is exactly 0 is recomputed on every call; it uses the same
        // four fields as equals.
        if (hashCode == 0) {
            var result = 0
            result = result * 37 + (x?.hashCode() ?: 0)
            result = result * 37 + (y?.hashCode() ?: 0)
            result = result * 37 + (width?.hashCode() ?: 0)
            result = result * 37 + (height?.hashCode() ?: 0)
            hashCode = result
        }
        return hashCode
    }

    override fun toString(): String {
        return "{x=$x, y=$y, width=$width, height=$height}"
    }

    companion object {
        private const val TAG_X = 1
        private const val TAG_Y = 2
        private const val TAG_WIDTH = 3
        private const val TAG_HEIGHT = 4

        @JvmField
        val ADAPTER: ProtoAdapter<Layout> = object : ProtoAdapter<Layout>(
            FieldEncoding.LENGTH_DELIMITED,
            Layout::class.java
        ) {
            override fun encodedSize(value: Layout): Int {
                // Must agree byte for byte with encode: the unknown bytes plus each non-null
                // float, which for these tags costs one tag byte and four fixed bytes, so x and
                // width alone with no unknown fields give 10.
                var size = value.unknownFields.size
                if (value.x != null) size += FLOAT.encodedSizeWithTag(TAG_X, value.x)
                if (value.y != null) size += FLOAT.encodedSizeWithTag(TAG_Y, value.y)
                if (value.width != null) size += FLOAT.encodedSizeWithTag(TAG_WIDTH, value.width)
                if (value.height != null) size += FLOAT.encodedSizeWithTag(TAG_HEIGHT, value.height)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Layout) {
                if (value.x != null) FLOAT.encodeWithTag(writer, TAG_X, value.x)
                if (value.y != null) FLOAT.encodeWithTag(writer, TAG_Y, value.y)
                if (value.width != null) FLOAT.encodeWithTag(writer, TAG_WIDTH, value.width)
                if (value.height != null) FLOAT.encodeWithTag(writer, TAG_HEIGHT, value.height)
                // Unknown bytes go after the known fields, so unrecognized tags survive a decode
                // and re-encode.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Layout {
                var _x: Float? = null
                var _y: Float? = null
                var width: Float? = null
                var height: Float? = null
                // forEachTag reads tags until the message ends; a repeated tag overwrites the
                // earlier value, absent tags leave the field null, and unmatched tags are copied
                // into writer, whose bytes become unknownFields.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        TAG_X -> _x = FLOAT.decode(reader)
                        TAG_Y -> _y = FLOAT.decode(reader)
                        TAG_WIDTH -> width = FLOAT.decode(reader)
                        TAG_HEIGHT -> height = FLOAT.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return Layout(
                    x = _x,
                    y = _y,
                    width = width,
                    height = height,
                    unknownFields = unknownFields
                )
            }

            // Keeps the known fields, drops only the unknown ones.
            override fun redact(value: Layout) =
                value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
