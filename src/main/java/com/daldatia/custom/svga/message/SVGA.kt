/*
 * Models an SVGA animation as a protobuf message made of a version string, optional Params, named
 * image bytes and an ordered list of Sprite messages. ADAPTER decodes and encodes the whole
 * message. It hands params and each sprite to their own adapters, and the images map to a lazily
 * built string-to-bytes map adapter. Tags it does not recognise are kept in unknownFields and
 * written back after the known fields. OPTIONS is a shared BitmapFactory setting for decoding
 * images.
 */
package com.daldatia.custom.svga.message

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class SVGA(
    @field:WireField(tag = TAG_VERSION, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val version: String?,
    @field:WireField(tag = TAG_PARAMS, adapter = "com.daldatia.custom.svga.message.Params#ADAPTER")
    val params: Params? = null,
    images: Map<String, ByteString> = emptyMap(),
    sprites: List<Sprite> = emptyList(),
    unknownFields: ByteString
) : KMessage<SVGA>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = TAG_IMAGES,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    /**
     * Keys are image names and values are the undecoded image bytes; on the wire each entry is a
     * separate tag-3 record.
     */
    val images: Map<String, ByteString> = immutableCopyOf("images", images)

    @field:WireField(
        tag = TAG_SPRITES,
        adapter = "com.daldatia.custom.svga.message.Sprite#ADAPTER",
        label = WireField.Label.REPEATED
    )
    /**
     * The order follows the order of tag-4 records in the input, because decode appends each
     * sprite as it is read.
     */
    val sprites: List<Sprite> = immutableCopyOf("sprites", sprites)

    fun copy(
        version: String? = this.version,
        params: Params? = this.params,
        images: Map<String, ByteString> = this.images,
        sprites: List<Sprite> = this.sprites,
        unknownFields: ByteString = this.unknownFields
    ): SVGA = SVGA(version, params, images, sprites, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // images and sprites are compared by content, so two messages decoded from the same bytes
        // are equal even though they are distinct objects; unknownFields is not compared.
        return other is SVGA
                && other.version == version
                && other.params == params
                && other.images == images
                && other.sprites == sprites
    }

    /**
     * The hash is cached lazily with 0 meaning "unset". Like equals, it leaves out the unknown
     * fields.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (params?.hashCode() ?: 0)
            result = result * 37 + images.hashCode()
            result = result * 37 + sprites.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = "{version=$version, params=$params, images=$images, sprites=$sprites}"

    companion object {
        private const val TAG_VERSION = 1
        private const val TAG_PARAMS = 2
        private const val TAG_IMAGES = 3
        private const val TAG_SPRITES = 4

        /**
         * RGB_565 stores 2 bytes per pixel and has no alpha channel, so images decoded with these
         * options lose any transparency.
         */
        val OPTIONS = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
        }

        @JvmField
        val ADAPTER = object : ProtoAdapter<SVGA>(
            FieldEncoding.LENGTH_DELIMITED,
            SVGA::class.java
        ) {

            // The adapter is built on first use, and it encodes each map entry as its own record
            // holding a key and a value.
            private val imagesAdapter by lazy {
                newMapAdapter(STRING, BYTES)
            }

            // This mirrors encode's conditions exactly: an empty version, an empty images map or
            // an empty sprite list adds no bytes, the same as null params.
            override fun encodedSize(value: SVGA): Int {
                var size = value.unknownFields.size
                if (!value.version.isNullOrEmpty())
                    size += STRING.encodedSizeWithTag(TAG_VERSION, value.version)
                if (value.params != null)
                    size += Params.ADAPTER.encodedSizeWithTag(TAG_PARAMS, value.params)
                if (value.images.isNotEmpty())
                    size += imagesAdapter.encodedSizeWithTag(TAG_IMAGES, value.images)
                if (value.sprites.isNotEmpty())
                    size += Sprite.ADAPTER.asRepeated().encodedSizeWithTag(TAG_SPRITES, value.sprites)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                value: SVGA
            ) {
                // An empty version string is not written, so it decodes back as null rather than
                // empty.
                if (!value.version.isNullOrEmpty())
                    STRING.encodeWithTag(writer, TAG_VERSION, value.version)
                if (value.params != null)
                    Params.ADAPTER.encodeWithTag(writer, TAG_PARAMS, value.params)
                if (value.images.isNotEmpty())
                    imagesAdapter.encodeWithTag(writer, TAG_IMAGES, value.images)
                if (value.sprites.isNotEmpty())
                    // asRepeated writes every sprite as a separate tag-4 record, in list order.
                    Sprite.ADAPTER.asRepeated().encodeWithTag(writer, TAG_SPRITES, value.sprites)
                writer.writeBytes(value.unknownFields)
            }

            override fun redact(value: SVGA): SVGA =
                value.copy(
                    unknownFields = ByteString.EMPTY
                )

            // images and sprites accumulate across repeated records. putAll merges each decoded
            // entry, so a duplicate image key keeps the later bytes, and each sprite record
            // appends one element. version and params keep only the last value seen.
            override fun decode(reader: ProtoReader): SVGA {
                var version: String? = null
                var params: Params? = null
                val images = mutableMapOf<String, ByteString>()
                val sprites = mutableListOf<Sprite>()
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        TAG_VERSION -> version = STRING.decode(reader)
                        TAG_PARAMS -> params = Params.ADAPTER.decode(reader)
                        TAG_IMAGES -> images.putAll(imagesAdapter.decode(reader))
                        TAG_SPRITES -> sprites.add(Sprite.ADAPTER.decode(reader))
                        else -> writer.decode(tag, reader)
                    }
                }
                return SVGA(
                    version,
                    params,
                    images,
                    sprites,
                    unknownFields
                )
            }
        }
    }
}
