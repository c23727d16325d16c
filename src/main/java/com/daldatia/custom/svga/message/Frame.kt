/*
 * Describes one frame, made of an opacity, a layout, a transform, a clip path string and a list of
 * shapes, and converts it to and from protobuf through the companion ADAPTER. Decoding reads the
 * nested Layout, Transform and Shape messages through their own adapters and appends each shapes
 * entry in the order it arrives. Unrecognised tags are kept as raw bytes. Encoding writes only the
 * fields that are present, then those bytes. The constructor copies the shapes list into an
 * immutable one, so later changes to the caller's list do not reach the frame.
 */
package com.daldatia.custom.svga.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class Frame constructor(
  @field:WireField(
    tag = TAG_ALPHA,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  val alpha: Float?,
  @field:WireField(
    tag = TAG_LAYOUT,
    adapter = "com.daldatia.custom.svga.message#Layout"
  )
  val layout: Layout?,
  @field:WireField(
    tag = TAG_TRANSFORM,
    adapter = "com.daldatia.custom.svga.message#Transform"
  )
  val transform: Transform?,
  @field:WireField(
    tag = TAG_CLIP_PATH,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val clipPath: String?,
  shapes: List<Shape> = emptyList(),
  unknownFields: ByteString
) : KMessage<Frame>(ADAPTER, unknownFields) {
  /**
   * This is a repeated field: each shape is written as its own tag-5 entry, and decoding adds one
   * Shape per entry.
   */
  @field:WireField(
    tag = TAG_SHAPES,
    adapter = "com.daldatia.custom.svga.message.Shape#ADAPTER",
    label = WireField.Label.REPEATED
  )
  val shapes: List<Shape> = immutableCopyOf("shapes", shapes)

  /**
   * A frame counts as empty when it has no layout or its alpha is exactly 0. A null alpha is not
   * 0f, so a frame with a layout and no alpha is not empty, while alpha 0.0 with a layout is.
   */
  fun isEmpty(): Boolean = layout == null || alpha == 0.0f

  /**
   * Compares all five fields, with shapes compared element by element through list equality.
   * unknownFields are ignored.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Frame) return false
    if (alpha != other.alpha) return false
    if (layout != other.layout) return false
    if (transform != other.transform) return false
    if (clipPath != other.clipPath) return false
    if (shapes != other.shapes) return false
    return true
  }

  /**
   * The hash is cached lazily, with 0 as the "unset" marker, and leaves out unknown fields, which
   * equals ignores.
   */
  override fun hashCode(): kotlin.Int {
    var result = hashCode
    if (result == 0) {
      result = result * 37 + alpha.hashCode()
      result = result * 37 + layout.hashCode()
      result = result * 37 + transform.hashCode()
      result = result * 37 + clipPath.hashCode()
      result = result * 37 + shapes.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Lists every field, rendering shapes and the nested messages through their own toString.
   * unknownFields are left out.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """alpha=$alpha"""
    result += """layout=$layout"""
    result += """transform=$transform"""
    result += """clipPath=$clipPath"""
    result += """shapes=$shapes"""
    return result.joinToString(prefix = "{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep the current values. A shapes list that is passed in is copied again by
   * the constructor.
   */
  fun copy(
    alpha: Float? = this.alpha,
    layout: Layout? = this.layout,
    transform: Transform? = this.transform,
    clipPath: String? = this.clipPath,
    shapes: List<Shape> = this.shapes,
    unknownFields: ByteString = this.unknownFields
  ): Frame = Frame(alpha, layout, transform, clipPath, shapes, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Frame> = object : ProtoAdapter<Frame>(
      FieldEncoding.LENGTH_DELIMITED, 
      Frame::class.java
    ) {
      // This must match encode byte for byte. A null or empty clipPath and an empty shapes list
      // are skipped in both, so they add nothing to the size.
      override fun encodedSize(value: Frame): kotlin.Int {
        var size = value.unknownFields.size
        if (value.alpha != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_ALPHA, value.alpha)
        if (value.layout != null) size += Layout.ADAPTER.encodedSizeWithTag(TAG_LAYOUT, value.layout)
        if (value.transform != null) size += Transform.ADAPTER.encodedSizeWithTag(TAG_TRANSFORM, value.transform)
        if (value.clipPath?.isNotEmpty() == true)  size += ProtoAdapter.STRING.encodedSizeWithTag(TAG_CLIP_PATH, value.clipPath)
        if (value.shapes.isNotEmpty()) size += Shape.ADAPTER.asRepeated().encodedSizeWithTag(TAG_SHAPES, value.shapes)
        return size
      }

      // Present fields are written in tag order, followed by the unknown bytes as read. A clipPath
      // of "" is not written, so it decodes back as null.
      override fun encode(writer: ProtoWriter, value: Frame) {
        if (value.alpha != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_ALPHA, value.alpha)
        if (value.layout != null) Layout.ADAPTER.encodeWithTag(writer, TAG_LAYOUT, value.layout)
        if (value.transform != null) Transform.ADAPTER.encodeWithTag(writer, TAG_TRANSFORM, value.transform)
        if (value.clipPath?.isNotEmpty() == true)  ProtoAdapter.STRING.encodeWithTag(writer, TAG_CLIP_PATH, value.clipPath)
        // asRepeated writes one tagged, length-delimited entry per shape.
        if (value.shapes.isNotEmpty()) Shape.ADAPTER.asRepeated().encodeWithTag(writer, TAG_SHAPES, value.shapes)

        writer.writeBytes(value.unknownFields)
      }

      // Missing fields stay null, and shapes stays empty when none arrive. A repeated single-value
      // tag keeps its last value, while each shapes entry is appended, so three entries give a
      // list of three in input order.
      override fun decode(reader: ProtoReader): Frame {
        var alpha: Float? = null
        var layout: Layout? = null
        var transform: Transform? = null
        var clipPath: String? = null
        val shapes = mutableListOf<Shape>()
        val unknownFields = reader.forEachTag { tag, writer ->
          when (tag) {
            TAG_ALPHA -> alpha = ProtoAdapter.FLOAT.decode(reader)
            // Each nested message is decoded by its own adapter from the length-delimited bytes
            // under this tag.
            TAG_LAYOUT -> layout = Layout.ADAPTER.decode(reader)
            TAG_TRANSFORM -> transform = Transform.ADAPTER.decode(reader)
            TAG_CLIP_PATH -> clipPath = ProtoAdapter.STRING.decode(reader)
            TAG_SHAPES -> shapes.add(Shape.ADAPTER.decode(reader))
            else -> writer.decode(tag, reader)
          }
        }
        return Frame(alpha, layout, transform, clipPath, shapes, unknownFields)
      }

      // Only this frame's unknownFields are cleared. The layout, transform and shapes are kept as
      // they are and are not passed through their own adapters' redact.
      override fun redact(value: Frame): Frame = value.copy(  
        unknownFields = ByteString.EMPTY
      )
    }

    // These are the wire field numbers, 1 to 5. They must stay the same for existing data to
    // decode into the right fields.
    private const val TAG_ALPHA: kotlin.Int = 1

    private const val TAG_LAYOUT: kotlin.Int = 2

    private const val TAG_TRANSFORM: kotlin.Int = 3

    private const val TAG_CLIP_PATH: kotlin.Int = 4

    private const val TAG_SHAPES: kotlin.Int = 5
  }
}
