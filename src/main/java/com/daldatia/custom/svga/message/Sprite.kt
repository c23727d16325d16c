/*
 * Sprite is a Wire protobuf message that carries an image key, a list of frames and a matte key,
 * plus any unrecognised fields, and converts its frames into render layers. The companion ADAPTER
 * turns bytes into a Sprite and back: decode collects the fields, the constructor freezes the
 * frame list, and encodedSize and encode write the fields out in tag order, followed by the stored
 * unknown bytes. getLayers produces one entry per frame. It builds vector layers from frame shapes
 * when the image key names a vector, and otherwise wraps a bitmap looked up by that key.
 */
package com.daldatia.custom.svga.message

import android.graphics.Bitmap
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import svga.render.BitmapLayer
import svga.render.GroupLayer
import svga.render.Layer
import svga.render.LayerList

class Sprite(
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = TAG_IMAGE_KEY)
    val imageKey: String? = null,
    frames: List<Frame> = listOf(),
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = TAG_MATTE_KEY)
    val matteKey: String? = null,
    unknownFields: ByteString,
) : KMessage<Sprite>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Sprite> = object : ProtoAdapter<Sprite>(
            FieldEncoding.LENGTH_DELIMITED,
            Sprite::class.java) {
            // encodedSize must report exactly the number of bytes that encode writes, so its
            // conditions mirror those in encode. The size starts from the unknown-field bytes,
            // which encode appends at the end.
            override fun encodedSize(value: Sprite): Int {
                var size = value.unknownFields.size
                if (!value.imageKey.isNullOrEmpty()) {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(TAG_IMAGE_KEY, value.imageKey)
                }
                if (!value.imageKey.isNullOrEmpty()) {
                    size += Frame.ADAPTER.asRepeated().encodedSizeWithTag(TAG_FRAMES, value.frames)
                }
                if (!value.matteKey.isNullOrEmpty()) {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(TAG_MATTE_KEY, value.matteKey)
                }
                return size
            }

            override fun encode(writer: ProtoWriter, value: Sprite) {
                if (!value.imageKey.isNullOrEmpty()) {
                    ProtoAdapter.STRING.encodeWithTag(writer, TAG_IMAGE_KEY, value.imageKey)
                }
                if (!value.imageKey.isNullOrEmpty()) {
                    Frame.ADAPTER.asRepeated().encodeWithTag(writer, TAG_FRAMES, value.frames)
                }
                if (!value.matteKey.isNullOrEmpty()) {
                    ProtoAdapter.STRING.encodeWithTag(writer, TAG_MATTE_KEY, value.matteKey)
                }
                // Unknown fields kept by decode are written back unchanged after the known ones,
                // so a decode and encode round trip does not lose them.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Sprite {
                var imageKey: String? = null
                val frames = mutableListOf<Frame>()
                var matteKey: String? = null
                // forEachTag reads each field in turn. Any tag not matched below goes to
                // writer.decode, which gathers it into the ByteString returned here as
                // unknownFields.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        // If a string tag appears twice, the later value overwrites the earlier
                        // one, while each tag-2 record appends one more Frame.
                        TAG_IMAGE_KEY -> imageKey = ProtoAdapter.STRING.decode(reader)
                        TAG_FRAMES -> frames.add(Frame.ADAPTER.decode(reader))
                        TAG_MATTE_KEY -> matteKey = ProtoAdapter.STRING.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return Sprite(imageKey, frames, matteKey, unknownFields)
            }

            // The redacted copy keeps every known field and drops only the unknown bytes.
            override fun redact(value: Sprite): Sprite = value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * These numbers are the field numbers on the wire, so changing one stops existing encoded
         * data from reading back into the same field.
         */
        private const val TAG_IMAGE_KEY = 1
        private const val TAG_FRAMES = 2
        private const val TAG_MATTE_KEY = 3
    }

    @WireField(adapter = "com.daldatia.custom.svga.message.Frame#ADAPTER", tag = TAG_FRAMES, label = WireField.Label.REPEATED)
    val frames: List<Frame> = immutableCopyOf("frames", frames)

    /**
     * The result has one entry per frame, and an entry is null where nothing is drawn for that
     * frame. A null imageKey gives an empty list.
     */
    fun getLayers(bitmaps: Map<String, Bitmap>): List<Layer?> = imageKey?.let {
        // The check is case-insensitive, so both "a.vector" and "a.VECTOR" take the shape path.
        if (it.endsWith(".vector", true)) {
            // each shape is built with the layer produced for the previous frame
            var previous: Layer? = null
            frames.map { frame ->
                val layer: Layer? = frame.shapes.mapNotNull { shape -> shape.toLayer(previous) }.let { shapes ->
                    when (shapes.size) {
                        0 -> null
                        1 -> shapes[0]
                        else -> LayerList(shapes)
                    }
                }
                // previous is updated even when it is null, so the frame after an empty frame
                // builds its shapes with a null previous layer.
                previous = layer
                layer?.let { GroupLayer(frame, it) }
            }
        } else {
            // An entry is null when bitmaps has no entry under imageKey or when the frame reports
            // isEmpty.
            frames.map { frame ->
                bitmaps[imageKey]?.takeIf { !frame.isEmpty() }?.let { bitmap ->
                    BitmapLayer(bitmap, frame)
                }
            }
        }
    } ?: emptyList()

    fun copy(
        imageKey: String? = this.imageKey,
        frames: List<Frame> = this.frames,
        matteKey: String? = this.matteKey,
        unknownFields: ByteString = this.unknownFields,
    ) = Sprite(imageKey, frames, matteKey, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Sprite) return false
        // Equality ignores unknownFields, and hashCode also leaves them out, so equal sprites get
        // equal hashes.
        return imageKey == other.imageKey && frames == other.frames && matteKey == other.matteKey
    }

    override fun hashCode(): Int {
        // A cached value of 0 means the hash has not been computed yet. A hash that really is 0 is
        // therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = result * 37 + (imageKey?.hashCode() ?: 0)
            result = result * 37 + frames.hashCode()
            result = result * 37 + (matteKey?.hashCode() ?: 0)
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "{imageKey=$imageKey, frames=$frames, matteKey=" + matteKey + "}"
}
