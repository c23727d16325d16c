/*
 * Holds a color as four optional float channels and converts it between protobuf wire form and an
 * Android packed ARGB int. ADAPTER's decode reads tags 1 to 4 into r, g, b and a, and keeps any
 * other tag in unknownFields. Its encode writes the non-null channels in tag order and then
 * replays those unknown bytes, so a decode and encode round trip keeps fields this class does not
 * read. Equality and the cached hash look only at the four channels.
 */
package com.daldatia.custom.svga.message

import android.graphics.Color
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each channel is null when its tag was absent on the wire.
 */
class RGBAColor(
    @field:WireField(
        tag = TAG_R,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val r: Float? = null,
    @field:WireField(
        tag = TAG_G,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val g: Float? = null,
    @field:WireField(
        tag = TAG_B,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val b: Float? = null,
    @field:WireField(
        tag = TAG_A,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val a: Float? = null,
    unknownFields: ByteString
) : KMessage<RGBAColor>(ADAPTER, unknownFields) {

    /**
     * Each channel is scaled from the 0 to 1 range by multiplying by 255 and truncating with
     * toInt, so 0.5 gives 127, not 128. A missing alpha becomes 255, which is fully opaque, while
     * missing color channels become 0, so a message with no fields gives opaque black.
     */
    fun argb(): Int = Color.argb(
        // Alpha
        // 0-255
        ((a ?: 1F) * 255).toInt(),

        // Red
        // 0-255
        ((r ?: 0F) * 255).toInt(),

        // Green
        // 0-255
        ((g ?: 0F) * 255).toInt(),

        // Blue
        // 0-255
        ((b ?: 0F) * 255).toInt(),
    )

    /**
     * Omitted arguments keep this message's values; redact relies on this to clear only the
     * unknown fields.
     */
    fun copy(
        r: Float? = this.r,
        g: Float? = this.g,
        b: Float? = this.b,
        a: Float? = this.a,
        unknownFields: ByteString = this.unknownFields
    ): RGBAColor = RGBAColor(r, g, b, a, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is RGBAColor
                && other.r == r
                && other.g == g
                && other.b == b
                && other.a == a
    }

    /**
     * The hash is computed once and stored in the inherited hashCode field, with 0 meaning not yet
     * computed, so a hash that works out to 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            // The hash leaves out the unknown fields, as equals does.
            result = result * 37 + (r?.hashCode() ?: 0)
            result = result * 37 + (g?.hashCode() ?: 0)
            result = result * 37 + (b?.hashCode() ?: 0)
            result = result * 37 + (a?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = "{r=$r, g=$g, b=$b, a=$a}"

    companion object {
        private const val TAG_R = 1
        private const val TAG_G = 2
        private const val TAG_B = 3
        private const val TAG_A = 4

        @JvmField
        val ADAPTER = object : ProtoAdapter<RGBAColor>(
            FieldEncoding.LENGTH_DELIMITED,
            RGBAColor::class.java
        ) {

            // This must count exactly what encode writes: each non-null channel with its tag, plus
            // the unknown bytes. Otherwise the length written for this message would not match its
            // body.
            override fun encodedSize(value: RGBAColor): Int {
                var size = value.unknownFields.size
                if (value.r != null)
                    size += FLOAT.encodedSizeWithTag(TAG_R, value.r)
                if (value.g != null)
                    size += FLOAT.encodedSizeWithTag(TAG_G, value.g)
                if (value.b != null)
                    size += FLOAT.encodedSizeWithTag(TAG_B, value.b)
                if (value.a != null)
                    size += FLOAT.encodedSizeWithTag(TAG_A, value.a)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                value: RGBAColor
            ) {
                if (value.r != null)
                    FLOAT.encodeWithTag(writer, TAG_R, value.r)
                if (value.g != null)
                    FLOAT.encodeWithTag(writer, TAG_G, value.g)
                if (value.b != null)
                    FLOAT.encodeWithTag(writer, TAG_B, value.b)
                if (value.a != null)
                    FLOAT.encodeWithTag(writer, TAG_A, value.a)
                writer.writeBytes(value.unknownFields)
            }

            // All four channels are kept; only the preserved unknown bytes are dropped.
            override fun redact(value: RGBAColor): RGBAColor =
                value.copy(
                    unknownFields = ByteString.EMPTY
                )

            override fun decode(reader: ProtoReader): RGBAColor {
                var r: Float? = null
                var g: Float? = null
                var b: Float? = null
                var a: Float? = null
                // forEachTag runs the lambda once per field and returns the bytes that
                // writer.decode stored for unrecognised tags. If a channel tag appears twice, the
                // later value replaces the earlier one.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        TAG_R -> r = FLOAT.decode(reader)
                        TAG_G -> g = FLOAT.decode(reader)
                        TAG_B -> b = FLOAT.decode(reader)
                        TAG_A -> a = FLOAT.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return RGBAColor(r, g, b, a, unknownFields)
            }
        }
    }
}
