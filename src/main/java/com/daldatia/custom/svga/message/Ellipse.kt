/*
 * Holds an ellipse as optional centre and radius floats, converts it to and from protobuf bytes
 * through the companion ADAPTER, and turns it into an Android Path. Decoding gathers tags 1 to 4
 * into locals and keeps any other tag as raw bytes in unknownFields. Encode writes those bytes
 * back after the known fields. Equality and the cached hash look only at the four floats.
 */
package com.daldatia.custom.svga.message

import android.graphics.Path
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class Ellipse constructor(
  @field:WireField(
    tag = TAG_X,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  val x: Float? = null,
  @field:WireField(
    tag = TAG_Y,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  val y: Float? = null,
  @field:WireField(
    tag = TAG_RADIUS_X,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  val radiusX: Float? = null,
  @field:WireField(
    tag = TAG_RADIUS_Y,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  val radiusY: Float? = null,
  unknownFields: ByteString
) : KMessage<Ellipse>(ADAPTER, unknownFields) {
  /**
   * Nulls must match too, so x=null and x=0.0 differ. unknownFields play no part, so messages that
   * differ only in unrecognised bytes compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Ellipse) return false
    if (x != other.x) return false
    if (y != other.y) return false
    if (radiusX != other.radiusX) return false
    if (radiusY != other.radiusY) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with 0 meaning not yet computed. A null Float
   * hashes to 0, so an ellipse with all four fields null yields 0 and is recomputed on every call.
   */
  override fun hashCode(): kotlin.Int {
    var result = hashCode
    if (result == 0) {
      // Unknown fields are left out of the hash, as they are left out of equals.
      result = result * 37 + x.hashCode()
      result = result * 37 + y.hashCode()
      result = result * 37 + radiusX.hashCode()
      result = result * 37 + radiusY.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints every field, nulls included, e.g. {x=1.0, y=null, radiusX=2.0, radiusY=2.0}.
   * unknownFields are not shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """x=$x"""
    result += """y=$y"""
    result += """radiusX=$radiusX"""
    result += """radiusY=$radiusY"""
    return result.joinToString(prefix = "{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, unknownFields included. redact depends on
   * this to clear only the unknown bytes.
   */
  fun copy(
    x: Float? = this.x,
    y: Float? = this.y,
    radiusX: Float? = this.radiusX,
    radiusY: Float? = this.radiusY,
    unknownFields: ByteString = this.unknownFields
  ): Ellipse = Ellipse(x, y, radiusX, radiusY, unknownFields)

  /**
   * Missing values count as 0, and the bounds run from the centre minus the radius to the centre
   * plus the radius. For x=10, y=5, radiusX=4, radiusY=2 the oval spans left 6, top 3, right 14,
   * bottom 7. With both radii null it collapses to a zero-size oval at the centre.
   */
  fun toPath(): Path {
    val path = Path()
    val cx = this.x ?: 0f
    val cy = this.y ?: 0f
    val rx = this.radiusX ?: 0f
    val ry = this.radiusY ?: 0f
    val left = cx - rx
    val top = cy - ry
    val right = cx + rx
    val bottom = cy + ry
    // Each call builds a fresh Path, so a caller may change the result without affecting later
    // calls.
    path.addOval(left, top, right, bottom, android.graphics.Path.Direction.CW)
    return path
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Ellipse> = object : ProtoAdapter<Ellipse>(
      FieldEncoding.LENGTH_DELIMITED, 
      Ellipse::class.java
    ) {
      // The size starts from the unknown bytes and adds one tagged float for each non-null field.
      // Null fields add nothing, just as encode skips them.
      override fun encodedSize(value: Ellipse): kotlin.Int {
        var size = value.unknownFields.size
        if (value.x != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_X, value.x)
        if (value.y != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_X, value.y)
        if (value.radiusX != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_RADIUS_X, value.radiusX)
        if (value.radiusY != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_RADIUS_Y, value.radiusY)
        return size
      }

      // Present fields are written in tag order, then the preserved unknown bytes are appended
      // unchanged.
      override fun encode(writer: ProtoWriter, value: Ellipse) {
        if (value.x != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_X, value.x)
        if (value.y != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_Y, value.y)
        if (value.radiusX != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_RADIUS_X, value.radiusX)
        if (value.radiusY != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_RADIUS_Y, value.radiusY)
        writer.writeBytes(value.unknownFields)
      }

      // Fields absent from the input stay null. If a tag repeats, the later value replaces the
      // earlier one. Any tag other than 1 to 4 is copied into unknownFields by the writer.
      override fun decode(reader: ProtoReader): Ellipse {
        var x: Float? = null
        var y: Float? = null
        var radiusX: Float? = null
        var radiusY: Float? = null
        val unknownFields = reader.forEachTag { tag, writer ->
          when (tag) {
            TAG_X -> x = ProtoAdapter.FLOAT.decode(reader)
            TAG_Y -> y = ProtoAdapter.FLOAT.decode(reader)
            TAG_RADIUS_X -> radiusX = ProtoAdapter.FLOAT.decode(reader)
            TAG_RADIUS_Y -> radiusY = ProtoAdapter.FLOAT.decode(reader)
            else -> writer.decode(tag, reader)
          }
        }
        return Ellipse(x, y, radiusX, radiusY, unknownFields)
      }

      // Only unknownFields are cleared; the four floats are kept as they are.
      override fun redact(value: Ellipse): Ellipse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * These are the field numbers on the wire. Changing one stops data written with the old number
     * from decoding into that field.
     */
    private const val TAG_X: kotlin.Int = 1

    private const val TAG_Y: kotlin.Int = 2

    private const val TAG_RADIUS_X: kotlin.Int = 3

    private const val TAG_RADIUS_Y: kotlin.Int = 4
  }
}
