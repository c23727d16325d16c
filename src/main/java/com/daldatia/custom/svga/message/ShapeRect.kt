/*
 * Holds a rounded rectangle read from or written to protobuf bytes, with five float fields that
 * may each be absent. The companion ADAPTER does the wire work. Its decode fills the fields from a
 * ProtoReader and keeps unrecognised tags as unknownFields, and its encodedSize and encode cover
 * only the fields that are set, plus those kept bytes. toPath turns the values into an Android
 * Path, treating any missing field as zero. Instances are immutable, so copy and redact build new
 * ones.
 */
package com.daldatia.custom.svga.message

import android.graphics.Path
import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField

class ShapeRect(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    val x: Float? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    val y: Float? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    val width: Float? = null,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    val height: Float? = null,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    val cornerRadius: Float? = null,
    unknownFields: ByteString
) : KMessage<ShapeRect>(ADAPTER, unknownFields) {

    /**
     * Each argument defaults to the current value, so copy() with no arguments gives a rect equal
     * to this one that shares its unknownFields.
     */
    fun copy(
        x: Float? = this.x,
        y: Float? = this.y,
        width: Float? = this.width,
        height: Float? = this.height,
        cornerRadius: Float? = this.cornerRadius,
        unknownFields: ByteString = this.unknownFields
    ): ShapeRect = ShapeRect(x, y, width, height, cornerRadius, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ShapeRect) return false
        // Unknown fields are left out here, and hashCode leaves them out too, so two equal rects
        // with different unknown fields hash the same.
        return x == other.x &&
                y == other.y &&
                width == other.width &&
                height == other.height &&
                cornerRadius == other.cornerRadius
    }

    /**
     * The result is stored in the hashCode property, which this class does not declare, so later
     * calls return it at once. A sum that comes out as 0 is recomputed on every call. Null fields
     * add 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = result * 37 + (x?.hashCode() ?: 0)
            result = result * 37 + (y?.hashCode() ?: 0)
            result = result * 37 + (width?.hashCode() ?: 0)
            result = result * 37 + (height?.hashCode() ?: 0)
            result = result * 37 + (cornerRadius?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Unknown fields are not printed, and absent fields show as null.
     */
    override fun toString(): String {
        return "{x=$x, y=$y, width=$width, height=$height, cornerRadius=$cornerRadius}"
    }

    /**
     * With x=10, y=20, width=30, height=40 and cornerRadius=5, this gives the rect from (10,20) to
     * (40,60) with radius 5 on both axes, drawn clockwise. A missing width or height makes that
     * side zero long.
     */
    fun toPath(): Path {

        val path = Path()
        val left = x ?: 0f
        val top = y ?: 0f
        val right = left + (width ?: 0f)
        val bottom = top + (height ?: 0f)
        val r = cornerRadius ?: 0f
        path.addRoundRect(left, top, right, bottom, r, r, Path.Direction.CW)
        return path
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<ShapeRect> = object : ProtoAdapter<ShapeRect>(
            FieldEncoding.LENGTH_DELIMITED,
            ShapeRect::class.java
        ) {
            // Must agree with what encode writes. Each set float costs one key byte plus four
            // fixed bytes, so a rect with only x and width set and no unknown fields measures 10.
            override fun encodedSize(value: ShapeRect): Int = value.run {
                var result = unknownFields.size
                if (x != null) result += ProtoAdapter.FLOAT.encodedSizeWithTag(1, x)
                if (y != null) result += ProtoAdapter.FLOAT.encodedSizeWithTag(2, y)
                if (width != null) result += ProtoAdapter.FLOAT.encodedSizeWithTag(3, width)
                if (height != null) result += ProtoAdapter.FLOAT.encodedSizeWithTag(4, height)
                if (cornerRadius != null) result += ProtoAdapter.FLOAT.encodedSizeWithTag(5, cornerRadius)
                result
            }

            // Fields go out in tag order and nulls are skipped. The kept unknown bytes are
            // appended last, so a decoded message re-encodes with them intact.
            override fun encode(writer: ProtoWriter, value: ShapeRect) = value.run {
                if (x != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, x)
                if (y != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, y)
                if (width != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, width)
                if (height != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, height)
                if (cornerRadius != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, cornerRadius)
                writer.writeBytes(value.unknownFields)
            }

            // Fields absent from the input stay null. If a tag repeats, the later value overwrites
            // the earlier one.
            override fun decode(reader: ProtoReader): ShapeRect {
                var x: Float? = null
                var y: Float? = null
                var width: Float? = null
                var height: Float? = null
                var cornerRadius: Float? = null
                // forEachTag hands each unrecognised tag to writer, and the bytes it collects are
                // returned as unknownFields.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        1 -> x = ProtoAdapter.FLOAT.decode(reader)
                        2 -> y = ProtoAdapter.FLOAT.decode(reader)
                        3 -> width = ProtoAdapter.FLOAT.decode(reader)
                        4 -> height = ProtoAdapter.FLOAT.decode(reader)
                        5 -> cornerRadius = ProtoAdapter.FLOAT.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return ShapeRect(
                    x = x,
                    y = y,
                    width = width,
                    height = height,
                    cornerRadius = cornerRadius,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped, and all five values stay as they were.
            override fun redact(value: ShapeRect): ShapeRect = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val TAG_X: Int = 1
        private const val TAG_Y: Int = 2
        private const val TAG_WIDTH: Int = 3
        private const val TAG_HEIGHT: Int = 4
        private const val TAG_CORNER_RADIUS: Int = 5
    }
}
