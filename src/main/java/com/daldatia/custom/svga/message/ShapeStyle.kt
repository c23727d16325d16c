/*
 * Holds the drawing style of one vector shape as a protobuf message and turns it into Android
 * paints. The ADAPTER in the companion sizes, encodes and decodes it through Wire. It keeps
 * unrecognized tags as raw bytes so they survive a decode and re-encode. The TAG constants tie
 * each property to the numbers in the WireField annotations. Every property is nullable: null
 * means the field was absent, and an absent field is neither written nor used by toPaints, which
 * builds up to two Paint objects, one to fill and one to stroke.
 */
package com.daldatia.custom.svga.message

import android.graphics.DashPathEffect
import android.graphics.Paint
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * All properties are vals, so a changed style must come from copy(); unknownFields carries the
 * bytes of tags this class does not model.
 */
class ShapeStyle(
    @field:WireField(
        tag = 1,
        adapter = "com.daldatia.custom.svga.message.RGBAColor#ADAPTER",
    )
    val fill: RGBAColor? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.daldatia.custom.svga.message.RGBAColor#ADAPTER",
    )
    val stroke: RGBAColor? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    )
    val strokeWidth: Float? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.daldatia.custom.svga.message.LineCap#ADAPTER",
    )
    val lineCap: LineCap? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.daldatia.custom.svga.message.LineJoin#ADAPTER",
    )
    val lineJoin: LineJoin? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    )
    val miterLimit: Float? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    )
    val lineDash: Float? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    )
    val lineDashGap: Float? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    )
    val lineDashOffset: Float? = null,
    unknownFields: ByteString,
) : KMessage<ShapeStyle>(ADAPTER, unknownFields) {

    /**
     * Each parameter defaults to the current value, so copy(stroke = null) keeps every other field
     * and the unknown bytes; redact relies on this to clear only unknownFields.
     */
    fun copy(
        fill: RGBAColor? = this.fill,
        stroke: RGBAColor? = this.stroke,
        strokeWidth: Float? = this.strokeWidth,
        lineCap: LineCap? = this.lineCap,
        lineJoin: LineJoin? = this.lineJoin,
        miterLimit: Float? = this.miterLimit,
        lineDash: Float? = this.lineDash,
        lineDashGap: Float? = this.lineDashGap,
        lineDashOffset: Float? = this.lineDashOffset,
        unknownFields: ByteString = this.unknownFields,
    ): ShapeStyle = ShapeStyle(
        fill, stroke, strokeWidth, lineCap, lineJoin, miterLimit, lineDash,
        lineDashGap, lineDashOffset,
        unknownFields
    )

    /**
     * Compares only the nine modeled properties, so two styles that differ only in unknown bytes
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ShapeStyle) return false
        if (other.fill != fill) return false
        if (other.stroke != stroke) return false
        if (other.strokeWidth != strokeWidth) return false
        if (other.lineCap != lineCap) return false
        if (other.lineJoin != lineJoin) return false
        if (other.miterLimit != miterLimit) return false
        if (other.lineDash != lineDash) return false
        if (other.lineDashGap != lineDashGap) return false
        if (other.lineDashOffset != lineDashOffset) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode property, where a stored 0 means not yet
     * computed, so a style whose hash is really 0 is recomputed on every call. Each step
     * multiplies by 37 and adds the next field's hash, or 0 for null, so the order of fields
     * changes the result.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        // The unknown fields are left out, as in equals(), so two styles that equals() treats as
        // equal always hash the same.
        result = result * 37 + (fill?.hashCode() ?: 0)
        result = result * 37 + (stroke?.hashCode() ?: 0)
        result = result * 37 + (strokeWidth?.hashCode() ?: 0)
        result = result * 37 + (lineCap?.hashCode() ?: 0)
        result = result * 37 + (lineJoin?.hashCode() ?: 0)
        result = result * 37 + (miterLimit?.hashCode() ?: 0)
        result = result * 37 + (lineDash?.hashCode() ?: 0)
        result = result * 37 + (lineDashGap?.hashCode() ?: 0)
        result = result * 37 + (lineDashOffset?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    /**
     * Prints all nine properties, absent ones as null; unknown bytes are not shown.
     */
    override fun toString(): String {
        return "{fill=$fill, stroke=$stroke, strokeWidth=$strokeWidth, lineCap=$lineCap, lineJoin=$lineJoin" +
            ", miterLimit=$miterLimit, lineDash=$lineDash, lineDashGap=$lineDashGap" +
            ", lineDashOffset=$lineDashOffset}"
    }

    /**
     * Builds zero, one or two new paints on each call, always fill before stroke, so drawing them
     * in list order puts the outline over the fill; with both colors null the list is empty.
     */
    fun toPaints(): List<Paint> {
        val list = mutableListOf<Paint>()
        if (fill != null) {
            list += Paint().apply {
                this.color = fill.argb()
                this.style = Paint.Style.FILL
                this.isAntiAlias = true
            }
        }
        if (stroke != null) {
            list += Paint().apply {
                this.color = stroke.argb()
                this.style = Paint.Style.STROKE
                this.isAntiAlias = true
                // Cap, join and miter are set only when present; otherwise the Paint keeps its own
                // defaults.
                lineCap?.let { this.strokeCap = it.toPaintCap() }
                lineJoin?.let { this.strokeJoin = it.toPaintJoin() }
                // A dash needs both lengths: with lineDash 4 and lineDashGap 2 the intervals are
                // [4, 2], 4 drawn then 2 skipped, starting lineDashOffset into the pattern, or 0
                // when it is absent. If either length is null the line stays solid.
                if (lineDash != null && lineDashGap != null) {
                    this.pathEffect = DashPathEffect(
                        floatArrayOf(lineDash, lineDashGap),
                        lineDashOffset ?: 0f
                    )
                }
                miterLimit?.let { this.strokeMiter = it }
            }
        }
        return list
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ShapeStyle> = object : ProtoAdapter<ShapeStyle>(
            FieldEncoding.LENGTH_DELIMITED,
            ShapeStyle::class.java,
        ) {
            // Must count exactly the bytes encode writes: encodedSizeWithTag gives 0 for a null
            // value, matching encode's skipping of null fields, and the unknown bytes are added
            // once.
            override fun encodedSize(value: ShapeStyle): Int {
                var size = value.unknownFields.size
                size += RGBAColor.ADAPTER.encodedSizeWithTag(
                    TAG_FILL,
                    value.fill
                )
                size += RGBAColor.ADAPTER.encodedSizeWithTag(
                    TAG_STROKE,
                    value.stroke
                )
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(
                    TAG_STROKE_WIDTH,
                    value.strokeWidth
                )
                size += LineCap.ADAPTER.encodedSizeWithTag(
                    TAG_LINE_CAP,
                    value.lineCap
                )
                size += LineJoin.ADAPTER.encodedSizeWithTag(
                    TAG_LINE_JOIN,
                    value.lineJoin
                )
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(
                    TAG_MITER_LIMIT,
                    value.miterLimit
                )
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(
                    TAG_LINE_DASH,
                    value.lineDash
                )
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(
                    TAG_LINE_DASH_GAP,
                    value.lineDashGap
                )
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(
                    TAG_LINE_DASH_OFFSET,
                    value.lineDashOffset
                )
                return size
            }

            // Writes known fields in tag order and then the preserved unknown bytes unchanged, so
            // data this class does not understand is passed on.
            override fun encode(writer: ProtoWriter, value: ShapeStyle) {
                value.fill?.let { RGBAColor.ADAPTER.encodeWithTag(writer, TAG_FILL, it) }
                value.stroke?.let { RGBAColor.ADAPTER.encodeWithTag(writer, TAG_STROKE, it) }
                value.strokeWidth?.let { ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_STROKE_WIDTH, it) }
                value.lineCap?.let { LineCap.ADAPTER.encodeWithTag(writer, TAG_LINE_CAP, it) }
                value.lineJoin?.let { LineJoin.ADAPTER.encodeWithTag(writer, TAG_LINE_JOIN, it) }
                value.miterLimit?.let { ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_MITER_LIMIT, it) }
                value.lineDash?.let { ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_LINE_DASH, it) }
                value.lineDashGap?.let { ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_LINE_DASH_GAP, it) }
                value.lineDashOffset?.let { ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_LINE_DASH_OFFSET, it) }
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts as null so a missing tag stays absent; if a tag appears more than
            // once, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): ShapeStyle {
                var fill: RGBAColor? = null
                var stroke: RGBAColor? = null
                var strokeWidth: Float? = null
                var lineCap: LineCap? = null
                var lineJoin: LineJoin? = null
                var miterLimit: Float? = null
                var lineDash: Float? = null
                var lineDashGap: Float? = null
                var lineDashOffset: Float? = null
                // forEachTag visits each tag of this message and returns the bytes sent to writer;
                // the else branch copies an unrecognized tag there instead of dropping it.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        TAG_FILL -> fill = RGBAColor.ADAPTER.decode(reader)
                        TAG_STROKE -> stroke = RGBAColor.ADAPTER.decode(reader)
                        TAG_STROKE_WIDTH -> strokeWidth = ProtoAdapter.FLOAT.decode(reader)
                        TAG_LINE_CAP -> lineCap = LineCap.ADAPTER.decode(reader)
                        TAG_LINE_JOIN -> lineJoin = LineJoin.ADAPTER.decode(reader)
                        TAG_MITER_LIMIT -> miterLimit = ProtoAdapter.FLOAT.decode(reader)
                        TAG_LINE_DASH -> lineDash = ProtoAdapter.FLOAT.decode(reader)
                        TAG_LINE_DASH_GAP -> lineDashGap = ProtoAdapter.FLOAT.decode(reader)
                        TAG_LINE_DASH_OFFSET -> lineDashOffset = ProtoAdapter.FLOAT.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return ShapeStyle(
                    fill, stroke, strokeWidth, lineCap, lineJoin, miterLimit, lineDash,
                    lineDashGap, lineDashOffset, unknownFields
                )
            }

            // Drops only the unknown bytes; no annotation above marks a field as redacted, so all
            // nine values are kept.
            override fun redact(value: ShapeStyle): ShapeStyle = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * These numbers must equal the tag values in the WireField annotations; a mismatch would
         * make decode store values in the wrong property or in unknownFields.
         */
        private const val TAG_FILL = 1
        private const val TAG_STROKE = 2
        private const val TAG_STROKE_WIDTH = 3
        private const val TAG_LINE_CAP = 4
        private const val TAG_LINE_JOIN = 5
        private const val TAG_MITER_LIMIT = 6
        private const val TAG_LINE_DASH = 7
        private const val TAG_LINE_DASH_GAP = 8
        private const val TAG_LINE_DASH_OFFSET = 9
    }
}
