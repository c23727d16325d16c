/*
 * Transform is a Wire protobuf message that holds the six optional coefficients of a 2D affine
 * transform, plus any unrecognised fields, and can turn them into an Android Matrix. The companion
 * ADAPTER decodes the fields by tag, keeping unmatched ones as unknown bytes. It encodes only the
 * coefficients that are non-null, in tag order, then the unknown bytes, and encodedSize follows
 * the same rules so that the two agree. toMatrix fills any missing coefficient from the identity
 * transform.
 */
package com.daldatia.custom.svga.message

import android.graphics.Matrix
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class Transform(
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = TAG_A)
    val a: Float? = null,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = TAG_B)
    val b: Float? = null,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = TAG_C)
    val c: Float? = null,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = TAG_D)
    val d: Float? = null,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = TAG_TX)
    val tx: Float? = null,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = TAG_TY)
    val ty: Float? = null,
    unknownFields: ByteString,
) : KMessage<Transform>(ADAPTER, unknownFields) {
    /**
     * setValues takes the 3x3 matrix in row-major order, so a point (x, y) maps to (a*x + c*y +
     * tx, b*x + d*y + ty). When every field is null the result is the identity. Example: with a=2
     * and tx=10 and the rest null, the point (3, 4) maps to (16, 4).
     */
    fun toMatrix(): Matrix = Matrix().apply {
        setValues(
            floatArrayOf(
                a ?: 1f, c ?: 0f, tx ?: 0f,
                b ?: 0f, d ?: 1f, ty ?: 0f,
                0f, 0f, 1f
            )
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Transform> = object : ProtoAdapter<Transform>(
            FieldEncoding.LENGTH_DELIMITED,
            Transform::class.java) {
            // ProtoAdapter.FLOAT writes a fixed 32-bit value, and tags 1 to 6 fit in one key byte,
            // so each non-null field costs 5 bytes. Example: with only a and tx set, the size is
            // 10 plus the size of unknownFields.
            override fun encodedSize(value: Transform): Int {
                var size = value.unknownFields.size
                if (value.a != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_A, value.a)
                if (value.b != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_B, value.b)
                if (value.c != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_C, value.c)
                if (value.d != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_D, value.d)
                if (value.tx != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_TX, value.tx)
                if (value.ty != null) size += ProtoAdapter.FLOAT.encodedSizeWithTag(TAG_TY, value.ty)
                return size
            }

            // The order and null checks here must stay in step with encodedSize, because callers
            // may size a buffer from it before encoding.
            override fun encode(writer: ProtoWriter, value: Transform) {
                if (value.a != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_A, value.a)
                if (value.b != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_B, value.b)
                if (value.c != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_C, value.c)
                if (value.d != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_D, value.d)
                if (value.tx != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_TX, value.tx)
                if (value.ty != null) ProtoAdapter.FLOAT.encodeWithTag(writer, TAG_TY, value.ty)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Transform {
                var a: Float? = null
                var b: Float? = null
                var c: Float? = null
                var d: Float? = null
                var tx: Float? = null
                var ty: Float? = null
                // A tag seen twice keeps its last value. Tags outside 1 to 6 are kept by
                // writer.decode and returned as unknownFields.
                val unknownFields = reader.forEachTag { tag, writer ->
                    when (tag) {
                        TAG_A -> a = ProtoAdapter.FLOAT.decode(reader)
                        TAG_B -> b = ProtoAdapter.FLOAT.decode(reader)
                        TAG_C -> c = ProtoAdapter.FLOAT.decode(reader)
                        TAG_D -> d = ProtoAdapter.FLOAT.decode(reader)
                        TAG_TX -> tx = ProtoAdapter.FLOAT.decode(reader)
                        TAG_TY -> ty = ProtoAdapter.FLOAT.decode(reader)
                        else -> writer.decode(tag, reader)
                    }
                }
                return Transform(a, b, c, d, tx, ty, unknownFields)
            }

            // The redacted copy keeps all six coefficients and drops only the unknown bytes.
            override fun redact(value: Transform): Transform = value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * These are the field numbers on the wire, so renumbering one makes existing encoded
         * transforms decode into a different coefficient.
         */
        private const val TAG_A = 1
        private const val TAG_B = 2
        private const val TAG_C = 3
        private const val TAG_D = 4
        private const val TAG_TX = 5
        private const val TAG_TY = 6
    }

    fun copy(
        a: Float? = this.a,
        b: Float? = this.b,
        c: Float? = this.c,
        d: Float? = this.d,
        tx: Float? = this.tx,
        ty: Float? = this.ty,
        unknownFields: ByteString = this.unknownFields,
    ) = Transform(a, b, c, d, tx, ty, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Transform) return false
        // Unlike Sprite, equality here includes unknownFields, so two transforms with the same
        // coefficients but different unknown bytes are not equal.
        return unknownFields == other.unknownFields && a == other.a
                && b == other.b && c == other.c && d == other.d
                && tx == other.tx && ty == other.ty
    }

    override fun hashCode(): Int {
        // The cached hash uses 0 to mean "not computed". It includes unknownFields, as equals
        // does, so two equal transforms hash the same.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null coefficient and 0f both contribute 0 to the hash, because the bit pattern of
            // 0f is 0, but equals still tells them apart.
            result = result * 37 + (a?.hashCode() ?: 0)
            result = result * 37 + (b?.hashCode() ?: 0)
            result = result * 37 + (c?.hashCode() ?: 0)
            result = result * 37 + (d?.hashCode() ?: 0)
            result = result * 37 + (tx?.hashCode() ?: 0)
            result = result * 37 + (ty?.hashCode() ?: 0)
            this.hashCode = result
        }
        return result
    }

    /**
     * unknownFields are left out of the text, so two unequal transforms can print the same.
     */
    override fun toString(): String =
        "{a=$a, b=$b, c=$c, d=$d, tx=$tx, ty=$ty}"
}
