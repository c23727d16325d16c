/*
 * Gives the message classes a shared base on top of Wire's Message, plus a decoding loop that
 * collects unrecognised fields. forEachTag walks the tags of one message and hands each tag to a
 * handler along with an UnknownFieldsWriter. Whatever the handler forwards to that writer is
 * encoded again into a buffer and returned as the message's unknown bytes.
 */
package com.daldatia.custom.svga.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.Buffer
import okio.ByteString

/**
 * Base class for messages.
 */
@Suppress("unused")
open class KMessage<M : KMessage<M>>(
  adapter: ProtoAdapter<*>,
  unknownFields: ByteString
) : Message<Nothing, Nothing>(adapter as ProtoAdapter<Nothing>, unknownFields) {
  /**
   * These messages have no builder; calling newBuilder always throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Rebuilds skipped fields as protobuf bytes so they can be stored and later written back
   * unchanged.
   */
  class UnknownFieldsWriter {
    private val unknownFieldsBuffer = Buffer()
    private val unknownFieldsWriter = ProtoWriter(unknownFieldsBuffer)

    // Call this right after nextTag has returned this tag and before the value is read. The field
    // is decoded with the raw adapter for its wire encoding and written again under the same tag.
    fun decode(tag: Int, reader: ProtoReader) {
      val fieldEncoding: FieldEncoding = reader.peekFieldEncoding()!!
      val adapter = fieldEncoding.rawProtoAdapter() as ProtoAdapter<Any>
      val value = adapter.decode(reader)
      adapter.encodeWithTag(unknownFieldsWriter, tag, value)
    }

    // Reading drains the buffer, so a second call returns no bytes.
    fun readByteString(): ByteString = unknownFieldsBuffer.readByteString()
  }

  companion object {
    /**
     * beginMessage and endMessage bracket the loop, and nextTag returns -1 once this message's
     * fields are used up.
     */
    fun ProtoReader.forEachTag(
      tagHandler: (tag: Int, unknownFieldsWriter: UnknownFieldsWriter) -> Any,
    ): ByteString {
      val unknownFieldsWriter = UnknownFieldsWriter()
      val token = beginMessage()
      while (true) {
        val tag = nextTag()
        if (tag == -1) {
          break
        }
        tagHandler(tag, unknownFieldsWriter)
      }
      endMessage(token)
      return unknownFieldsWriter.readByteString()
    }
  }

  /**
   * Any two instances of the same class count as equal here. Ellipse and Frame override this to
   * compare their fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    return true
  }

  /**
   * Returns the cached value held by Message, which stays 0 unless a subclass stores a computed
   * hash.
   */
  override fun hashCode(): Int {
    return hashCode
  }
}
