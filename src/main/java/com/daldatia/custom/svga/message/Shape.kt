/*
 * Holds one decoded shape message and turns it into a render layer. The companion ADAPTER reads
 * tagged fields from a ProtoReader into local variables and builds a Shape from them. It writes
 * the same fields back in tag order, followed by any bytes it did not recognise. toLayer picks one
 * geometry field by type, converts it to a Path, applies the optional transform in place, and
 * pairs it with paints from the style. Equality and hashing look only at the six typed fields.
 */
package com.daldatia.custom.svga.message

import android.graphics.Path
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString
import svga.render.Layer
import svga.render.PathLayer

/**
 * Every typed field is nullable and defaults to null. unknownFields has no default, so callers
 * must pass ByteString.EMPTY when there is nothing to carry over.
 */
class Shape(
  @field:WireField(adapter = "com.daldatia.custom.svga.message.ShapeType#ADAPTER", tag = TAG_TYPE)
  val type: ShapeType? = null,
  @field:WireField(adapter = "com.daldatia.custom.svga.message.ShapePath#ADAPTER", tag = TAG_PATH)
  val path: ShapePath? = null,
  @field:WireField(adapter = "com.daldatia.custom.svga.message.ShapeRect#ADAPTER", tag = TAG_RECT)
  val rect: ShapeRect? = null,
  @field:WireField(adapter = "com.daldatia.custom.svga.message.Ellipse#ADAPTER", tag = TAG_ELLIPSE)
  val ellipse: Ellipse? = null,
  @field:WireField(adapter = "com.daldatia.custom.svga.message.ShapeStyle#ADAPTER", tag = TAG_STYLE)
  val style: ShapeStyle? = null,
  @field:WireField(
    adapter = "com.daldatia.custom.svga.message.Transform#ADAPTER",
    tag = TAG_TRANSFORM
  )
  val transform: Transform? = null,
  unknownFields: ByteString,
) : KMessage<Shape>(
  ADAPTER,
  unknownFields,
) {
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Shape> = object : ProtoAdapter<Shape>(
      FieldEncoding.LENGTH_DELIMITED,
      Shape::class.java
    ) {
      // A tag seen twice overwrites the earlier value rather than merging, so the last occurrence
      // wins. Tags outside the six known ones, such as 5 through 9, go to the writer and come back
      // as the unknownFields bytes.
      override fun decode(reader: ProtoReader): Shape {
        var type: ShapeType? = null
        var path: ShapePath? = null
        var rect: ShapeRect? = null
        var ellipse: Ellipse? = null
        var style: ShapeStyle? = null
        var transform: Transform? = null
        val unknownFields = reader.forEachTag { tag, writer ->
          when (tag) {
            TAG_TYPE -> type = ShapeType.ADAPTER.decode(reader)
            TAG_PATH -> path = ShapePath.ADAPTER.decode(reader)
            TAG_RECT -> rect = ShapeRect.ADAPTER.decode(reader)
            TAG_ELLIPSE -> ellipse = Ellipse.ADAPTER.decode(reader)
            TAG_STYLE -> style = ShapeStyle.ADAPTER.decode(reader)
            TAG_TRANSFORM -> transform = Transform.ADAPTER.decode(reader)
            else -> writer.decode(tag, reader)
          }
        }
        return Shape(type, path, rect, ellipse, style, transform, unknownFields)
      }

      // Fields are written in ascending tag order and only when non-null, so an absent field costs
      // no bytes and decodes back to null.
      override fun encode(writer: ProtoWriter, value: Shape) {
        if (value.type != null) ShapeType.ADAPTER.encodeWithTag(writer, TAG_TYPE, value.type)
        if (value.path != null) ShapePath.ADAPTER.encodeWithTag(writer, TAG_PATH, value.path)
        if (value.rect != null) ShapeRect.ADAPTER.encodeWithTag(writer, TAG_RECT, value.rect)
        if (value.ellipse != null) Ellipse.ADAPTER.encodeWithTag(writer, TAG_ELLIPSE, value.ellipse)
        if (value.style != null) ShapeStyle.ADAPTER.encodeWithTag(writer, TAG_STYLE, value.style)
        if (value.transform != null) Transform.ADAPTER.encodeWithTag(writer, TAG_TRANSFORM, value.transform)
        writer.writeBytes(value.unknownFields)
      }

      // This must add up exactly what encode writes. If a field is added to only one of the two,
      // the length prefix written for an enclosing message no longer matches the bytes that
      // follow.
      override fun encodedSize(value: Shape): Int {
        var size = value.unknownFields.size
        if (value.type != null) size += ShapeType.ADAPTER.encodedSizeWithTag(TAG_TYPE, value.type)
        if (value.path != null) size += ShapePath.ADAPTER.encodedSizeWithTag(TAG_PATH, value.path)
        if (value.rect != null) size += ShapeRect.ADAPTER.encodedSizeWithTag(TAG_RECT, value.rect)
        if (value.ellipse != null) size += Ellipse.ADAPTER.encodedSizeWithTag(TAG_ELLIPSE, value.ellipse)
        if (value.style != null) size += ShapeStyle.ADAPTER.encodedSizeWithTag(TAG_STYLE, value.style)
        if (value.transform != null) size += Transform.ADAPTER.encodedSizeWithTag(TAG_TRANSFORM, value.transform)
        return size
      }

      // Only this message's own unknown bytes are dropped; the nested messages are kept as they
      // are.
      override fun redact(value: Shape): Shape = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val TAG_TYPE = 1
    private const val TAG_PATH = 2
    private const val TAG_RECT = 3
    private const val TAG_ELLIPSE = 4
    private const val TAG_STYLE = 10
    private const val TAG_TRANSFORM = 11

  }

  fun copy(
    type: ShapeType? = this.type,
    path: ShapePath? = this.path,
    rect: ShapeRect? = this.rect,
    ellipse: Ellipse? = this.ellipse,
    style: ShapeStyle? = this.style,
    transform: Transform? = this.transform,
    unknownFields: ByteString = this.unknownFields
  ): Shape = Shape(
  type = type,
  path = path,
  rect = rect,
  ellipse = ellipse,
  style = style,
  transform = transform,
  unknownFields = unknownFields
  )

  /**
   * Unknown fields are left out of equality, so two shapes that differ only in unknown data
   * compare equal. hashCode leaves them out as well.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Shape) return false
    return type == other.type
        && path == other.path
        && rect == other.rect
        && ellipse == other.ellipse
        && style == other.style
        && transform == other.transform
  }

  override fun hashCode(): Int {
    // The cached value starts at 0, so 0 means not yet computed. A shape whose fields all hash to
    // 0, such as one with every field null, gives 0 again (0*37+0 at each step) and is recomputed
    // on every call.
    var result = hashCode
    if (result == 0) {
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + (path?.hashCode() ?: 0)
      result = result * 37 + (rect?.hashCode() ?: 0)
      result = result * 37 + (ellipse?.hashCode() ?: 0)
      result = result * 37 + (style?.hashCode() ?: 0)
      result = result * 37 + (transform?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = buildString {
    append("{")
    append("type=").append(type).append(", ")
    append("path=").append(path).append(", ")
    append("rect=").append(rect).append(", ")
    append("ellipse=").append(ellipse).append(", ")
    append("style=").append(style).append(", ")
    append("transform=").append(transform)
    append("}")
  }

  /**
   * This applies the matrix to the given Path in place and returns the same instance, so it must
   * only receive Paths freshly built by toPath. With no transform, or a null matrix, the Path is
   * returned untouched.
   */
  private fun transform(path: Path): Path {
    transform?.toMatrix()?.let { path.transform(it) }
    return path
  }

  /**
   * For PATH, RECT and ELLIPSE a new PathLayer is built on each call. If the matching geometry
   * field is null, the PathLayer gets a null path, and a null style gives null paints. Any other
   * type, including a null type, yields null, and the incoming layer is used only for KEEP.
   */
  fun toLayer(layer: Layer?): Layer? = when (type) {
    ShapeType.PATH -> PathLayer(path?.toPath()?.let(this::transform), style?.toPaints())
    ShapeType.RECT -> PathLayer(rect?.toPath()?.let(this::transform), style?.toPaints())
    ShapeType.ELLIPSE -> PathLayer(ellipse?.toPath()?.let(this::transform), style?.toPaints())
    // KEEP reuses the given layer unchanged
    ShapeType.KEEP -> layer
    else -> null
  }
}
