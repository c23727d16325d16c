/*
 * Wraps a single optional path-data string, encodes and decodes it under tag 1, and converts it to
 * a Path on demand.
 */
package com.daldatia.custom.svga.message

import android.graphics.Path
import androidx.core.graphics.PathParser
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class ShapePath(
  @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = TAG_D)
  val d: String?,
  unknownFields: ByteString,
) : KMessage<ShapePath>(ADAPTER, unknownFields) {

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ShapePath> = object : ProtoAdapter<ShapePath>(
      FieldEncoding.LENGTH_DELIMITED,
      ShapePath::class.java
    ) {
      // Without tag 1 in the input, d stays null; a repeated tag 1 keeps the last string.
      override fun decode(reader: ProtoReader): ShapePath {
        var d: String? = null
        val unknownFields = reader.forEachTag { tag, writer ->
          when (tag) {
            TAG_D -> d = ProtoAdapter.STRING.decode(reader)
            else -> writer.decode(tag, reader)
          }
        }
        return ShapePath(d, unknownFields)
      }

      override fun encode(writer: ProtoWriter, value: ShapePath) {
        // An empty d is skipped like a null one. So ShapePath("", ...) encodes to no field and
        // decodes back with d null, which does not equal the original.
        if (!value.d.isNullOrEmpty()) ProtoAdapter.STRING.encodeWithTag(writer, TAG_D, value.d)
        writer.writeBytes(value.unknownFields)
      }

      override fun encodedSize(value: ShapePath): Int {
        val size = value.unknownFields.size
        // This uses the same null-or-empty check as encode so the reported size matches the bytes
        // written.
        return if (!value.d.isNullOrEmpty()) size + ProtoAdapter.STRING.encodedSizeWithTag(TAG_D, value.d) else size
      }

      override fun redact(value: ShapePath): ShapePath = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val TAG_D = 1

  }

  fun copy(d: String? = this.d, unknownFields: ByteString = this.unknownFields): ShapePath = ShapePath(
  d = d, unknownFields = unknownFields
  )

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ShapePath) return false
    // Only d decides equality; unknownFields are ignored here too.
    return d == other.d
  }

  override fun hashCode(): Int {
    // A null d, or a string whose hash is 0, caches 0 and is rehashed on every call.
    var result = hashCode
    if (result == 0) {
      result = d?.hashCode() ?: 0
      hashCode = result
    }
    return result
  }

  override fun toString(): String = buildString {
    append("{")
    append("d=").append(d)
    append("}")
  }


  /**
   * Parses d with PathParser and builds a new Path on every call. A null d gives an empty Path;
   * nothing in this method checks whether d is malformed before it is handed to the parser.
   */
  fun toPath(): Path = d?.let { PathParser.createPathFromPathData(it) } ?: Path()
}
