/*
 * Holds a protobuf message of optional width and height floats plus fps and frame-count integers,
 * and derives the per-frame duration in milliseconds from fps. The companion ADAPTER sizes, writes
 * and reads these under tags 1 to 4. It keeps unrecognized tags as unknownFields bytes, which are
 * handed to KMessage together with ADAPTER. Null fields are omitted on the wire and read back as
 * null, and equals, hashCode and toString consider only the four known fields.
 */
package com.daldatia.custom.svga.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField

import okio.ByteString

/**
 * Unlike Layout, no constructor field has a null default, so callers must pass null explicitly for
 * an absent value.
 */
class Params(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val width: Float?,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    val height: Float?,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val fps: Int?,
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val frames: Int?,
    unknownFields: ByteString
) : KMessage<Params>(ADAPTER, unknownFields) {

    /**
     * Defaults each argument to the current value; redact uses this to swap only unknownFields.
     */
    fun copy(
        width: Float? = this.width,
        height: Float? = this.height,
        fps: Int? = this.fps,
        frames: Int? = this.frames,
        unknownFields: ByteString = this.unknownFields
    ): Params = Params(width, height, fps, frames, unknownFields)

    // Unknown fields are not part of the comparison.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Params) return false
        return width == other.width
                && height == other.height
                && fps == other.fps
                && frames == other.frames
    }

    override fun hashCode(): Int {
        // Caches into the inherited hashCode field, with 0 as the not-yet-computed marker, so a
        // hash that comes out 0 is recomputed on each call; the 37 multiplier combines the same
        // fields that equals compares.
        if (hashCode == 0) {
            var result = 0
            result = result * 37 + (width?.hashCode() ?: 0)
            result = result * 37 + (height?.hashCode() ?: 0)
            result = result * 37 + (fps?.hashCode() ?: 0)
            result = result * 37 + (frames?.hashCode() ?: 0)
            hashCode = result
        }
        return hashCode
    }

    override fun toString(): String {
        return "{width=$width, height=$height, fps=$fps, frames=$frames}"
    }

    /**
     * 每帧的时间，单位是毫秒
     */
    fun getFrameDuration(): Int {
        // Integer division truncates: fps 30 gives 33, fps 24 gives 41, and any fps above 1000
        // gives 0. A null fps and an fps of 0 give 0.
        return fps?.takeIf { it != 0 }?.let { 1000 / it } ?: 0
    }

    companion object {
        private const val TAG_WIDTH = 1
        private const val TAG_HEIGHT = 2
        private const val TAG_FPS = 3
        private const val TAG_FRAMES = 4

        @JvmField
        val ADAPTER: ProtoAdapter<Params> = object : ProtoAdapter<Params>(
            FieldEncoding.LENGTH_DELIMITED,
            Params::class.java
        ) {
            override fun encodedSize(value: Params): Int {
                // The sum must match what encode writes: floats cost five bytes with these tags,
                // while INT32 values are varints, so fps 30 adds 2 bytes, frames 300 adds 3 and a
                // negative int adds 11.
                var size = value.unknownFields.size
                if (value.width != null) size += FLOAT.encodedSizeWithTag(TAG_WIDTH, value.width)
                if (value.height != null) size += FLOAT.encodedSizeWithTag(TAG_HEIGHT, value.height)
                if (value.fps != null) size += INT32.encodedSizeWithTag(TAG_FPS, value.fps)
                if (value.frames != null) size += INT32.encodedSizeWithTag(TAG_FRAMES, value.frames)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Params) {
                if (value.width != null) FLOAT.encodeWithTag(writer, TAG_WIDTH, value.width)
                if (value.height != null) FLOAT.encodeWithTag(writer, TAG_HEIGHT, value.height)
                if (value.fps != null) INT32.encodeWithTag(writer, TAG_FPS, value.fps)
                if (value.frames != null) INT32.encodeWithTag(writer, TAG_FRAMES, value.frames)
                // Unknown bytes go last, after the known fields, so unrecognized tags survive a
                // decode and re-encode.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Params {
                var width: Float? = null
                var height: Float? = null
                var fps: Int? = null
                var frames: Int? = null
                // Reads tags until the message ends; a tag seen twice keeps the later value,
                // missing tags stay null, and any other tag is handed to writer so its bytes are
                // returned as unknownFields.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        TAG_WIDTH -> width = FLOAT.decode(reader)
                        TAG_HEIGHT -> height = FLOAT.decode(reader)
                        TAG_FPS -> fps = INT32.decode(reader)
                        TAG_FRAMES -> frames = INT32.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return Params(
                    width = width,
                    height = height,
                    fps = fps,
                    frames = frames,
                    unknownFields = unknownFields
                )
            }

            // Keeps the known fields, drops only the unknown ones.
            override fun redact(value: Params) =
                value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
