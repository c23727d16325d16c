/*
 * Groups independent helpers in one class. Its instance methods are an event listener that hands a
 * pending event's payload to its handler once and a flag supplier. The companion verifies APK
 * Signature Scheme v2. loadApkCertificates finds the ZIP end record and the signing block, and
 * verifySignerBlocks checks each signer through verifySigner. It then recomputes content digests
 * with computeContentDigests over three file sections, all parsing going through
 * readLengthPrefixedBuffer and sliceBuffer. Other helpers write safe-parcel fields whose length
 * header is patched after the body, build NIST curve parameters, look curves up by name, format
 * durations, and handle Base64, files, bundles and JSON.
 */
package com.daldatia.network

import ads.AdsConfig
import ads.ApkSignatureException
import ads.DataSource
import ads.EncodedX509Certificate
import ads.EventListener
import ads.FileChannelDataSource
import ads.Flag
import ads.Flags
import ads.PendingEvent
import ads.Policies
import ads.Policy
import ads.SignatureInfo
import ads.SongFileUtil
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import anssi.AnssiCurves
import asn1.ObjectIdentifier
import app.audio3.Logger2
import base.StringUtils
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Paths
import com.google.gson.internal.bind.TypeAdapters
import coroutines.Dispatcher
import coroutines.GostCurves
import custom.CustomCurves
import dispatch.Executors
import androidx.compose.ui.geometry.Rect
import gm.GmCurves
import graphics.Path
import http.ByteArrayRequestBody
import okhttp3.MediaType
import okhttp3.RequestBody
import measurement.FlagSupplier
import nist.NistCurves
import phenotype.FlagHolder
import app.util.GamePrefs
import room.Database
import sec.SecCurves
import spec.NamedCurveSpec
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import tasks.Task
import tasks.TaskQueue
import app.chat2.TaskRunner
import teletrust.TeleTrusTCurves
import text.Strings
import util.Checks
import app.achievement.detail.CurveParameters
import app.achievement.detail.CurveParametersHolder
import app.achievement.detail.X962Curves
import zip.ZipUtils
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigInteger
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.security.DigestException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * Library code that R8 merged into AppUtils and that nothing of the app reaches: the ads SDK's
 * pending-event listener and flag supplier, APK signature (v2) verification with its digests and
 * named EC curves, the safe-parcel writers, OkHttp's task log lines, Gson's element reader,
 * Compose's path hit test. It stands apart from AppUtils so that the app's helpers can join the
 * build; its imports name the libraries' shrunk internals.
 */
class MergedLibraryUtils : EventListener, FlagSupplier {

    /**
     * delivered makes the handler run at most once per event, so a repeated call with the same
     * event does nothing. The flag is set after handle, so if handle throws, the event stays
     * undelivered and a later call retries it.
     */
    override fun onEvent(event: Any?) {
        val pending = event as PendingEvent
        if (!pending.delivered) {
            pending.handler.handle(pending.payload)
            pending.delivered = true
        }
    }

    /**
     * Reads the holder's current value on every call; nothing is cached here.
     */
    override fun get(): Any? {
        return FlagHolder.INSTANCE.get().value()
    }

    companion object {
        @JvmField
        var strings: Array<String>? = null

        /**
         * The class has no instance fields, so these shared instances can serve every caller.
         */
        @JvmField
        val LISTENER: EventListener = MergedLibraryUtils()

        @JvmField
        val SUPPLIER = MergedLibraryUtils()

        /**
         * Content digest ids used throughout this file: 1 is SHA-256 and 2 is SHA-512. Any other
         * id throws, so computeContentDigests rejects unknown ids before reading any data.
         */
        @JvmStatic
        fun getDigestAlgorithmName(contentDigestAlgorithm: Int): String {
            when (contentDigestAlgorithm) {
                1 -> return "SHA-256"
                2 -> return "SHA-512"
            }
            throw IllegalArgumentException("Unknown content digest algorthm: $contentDigestAlgorithm")
        }

        @JvmStatic
        fun getDigestLength(contentDigestAlgorithm: Int): Int {
            when (contentDigestAlgorithm) {
                1 -> return 256 / 8
                2 -> return 512 / 8
            }
            throw IllegalArgumentException("Unknown content digest algorthm: $contentDigestAlgorithm")
        }

        // Signature algorithm ids: 0x01xx RSA, 0x02xx ECDSA, 0x03xx DSA.
        @JvmStatic
        fun getDigestAlgorithmId(sigAlgorithm: Int): Int {
            // Maps each accepted signature algorithm to its content digest id: 259, 257, 513 and
            // 769 give 1, and 260, 258 and 514 give 2. These match the SHA-256 and SHA-512 names
            // verifySigner picks for the same ids. verifySigner compares the results to keep the
            // strongest record.
            return when (sigAlgorithm) {
                259, 257, 513, 769 -> 1
                260, 258, 514 -> 2
                else -> throw IllegalArgumentException(
                    "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(
                        sigAlgorithm.toLong()
                    )
                )
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getCurvePrime(curve: EllipticCurve): BigInteger {
            // Only a prime field yields a modulus p; any other field type is rejected before
            // validateEcPoint uses it.
            val field = curve.field
            if (field !is ECFieldFp) {
                throw GeneralSecurityException("Only curves over prime order fields are supported")
            }

            return field.p
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun validateEcPoint(point: ECPoint, curve: EllipticCurve) {
            val p = getCurvePrime(curve)
            val x = point.affineX
            val y = point.affineY

            // A null affine coordinate is taken as the point at infinity and rejected.
            if (x == null || y == null) throw GeneralSecurityException("point is at infinity")
            // Both coordinates must lie in the range 0 to p - 1 before the curve equation is
            // tried.
            if (x.signum() == -1 || x.compareTo(p) >= 0) throw GeneralSecurityException("x is out of range")
            if (y.signum() == -1 || y.compareTo(p) >= 0) throw GeneralSecurityException("y is out of range")

            // Checks y^2 = x^3 + a*x + b mod p, with the right side evaluated as ((x*x + a)*x + b)
            // mod p. For p = 7, a = 0, b = 3 and the point (2, 2): lhs = 4 and rhs = 11 mod 7 = 4,
            // so the point passes.
            val lhs = y.multiply(y).mod(p)
            val rhs = x.multiply(x).add(curve.a).multiply(x).add(curve.b).mod(p)

            if (lhs != rhs) throw GeneralSecurityException("Point is not on curve")
        }

        @JvmStatic
        fun getCurveParams(curveId: Int): ECParameterSpec {
            // Ids 1 and 2 select the P-256 and P-384 constants. Every other id, including 0 and
            // negatives, falls through to P-521 rather than failing.
            when (curveId) {
                1 -> {
                    // P-256
                    val p =
                        "115792089210356248762697446949407573530086143415290314195533631308867097853951"
                    val order =
                        "115792089210356248762697446949407573529996955224135760342422259061068512044369"
                    val b = "5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b"
                    val gx = "6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296"
                    val gy = "4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5"
                    return createCurve(p, order, b, gx, gy)
                }

                2 -> {
                    // P-384
                    val p =
                        "39402006196394479212279040100143613805079739270465446667948293404245721771496870329047266088258938001861606973112319"
                    val order =
                        "39402006196394479212279040100143613805079739270465446667946905279627659399113263569398956308152294913554433653942643"
                    val b =
                        "b3312fa7e23ee7e4988e056be3f82d19181d9c6efe8141120314088f5013875ac656398d8a2ed19d2a85c8edd3ec2aef"
                    val gx =
                        "aa87ca22be8b05378eb1c71ef320ad746e1d3b628ba79b9859f741e082542a385502f25dbf55296c3a545e3872760ab7"
                    val gy =
                        "3617de4a96262c6f5d9e98bf9292dc29f8f41dbd289a147ce9da3113b5f0b8c00a60b1ce1d7e819d7a431d7c90ea0e5f"
                    return createCurve(p, order, b, gx, gy)
                }

                else -> {
                    // P-521
                    val p =
                        "6864797660130609714981900799081393217269435300143305409394463459185543183397656052122559640661454554977296311391480858037121987999716643812574028291115057151"
                    val order =
                        "6864797660130609714981900799081393217269435300143305409394463459185543183397655394245057746333217197532963996371363321113864768612440380340372808892707005449"
                    val b =
                        "051953eb9618e1c9a1f929a21a0b68540eea2da725b99b315f3b8b489918ef109e156193951ec7e937b1652c0bd3bb1bf073573df883d2c34f1ef451fd46b503f00"
                    val gx =
                        "c6858e06b70404e9cd9e3ecb662395b4429c648139053fb521f828af606b4d3dbaa14b5e77efe75928fe1dc127a2ffa8de3348b3c1856a429bf97e7e31c2e5bd66"
                    val gy =
                        "11839296a789a3bc0045c8a5fb42c7d1bd998f54449579b446817afbd17273e662c97ee72995ef42640c550b9013fad0761353c7086a272c24088be94769fd16650"
                    return createCurve(p, order, b, gx, gy)
                }
            }
        }

        @JvmStatic
        fun createCurve(
            field: String,
            order: String,
            b: String,
            gx: String,
            gy: String,
        ): ECParameterSpec {
            // field and order are parsed as decimal, while b, gx and gy are parsed as hex; new
            // curve constants must follow the same split.
            val fieldBigInt = BigInteger(field)
            val orderBigInt = BigInteger(order)
            // The coefficient a is fixed at p - 3, which equals -3 mod p, for every curve this
            // method builds.
            val aBigInt = fieldBigInt.subtract(BigInteger("3"))
            val bBigInt = BigInteger(b, 16)
            val gxBigInt = BigInteger(gx, 16)
            val gyBigInt = BigInteger(gy, 16)

            val ecField = ECFieldFp(fieldBigInt)
            val ellipticCurve = EllipticCurve(ecField, aBigInt, bBigInt)
            val ecPoint = ECPoint(gxBigInt, gyBigInt)
            // The cofactor is fixed at 1.
            return ECParameterSpec(ellipticCurve, ecPoint, orderBigInt, 1)
        }

        /**
         * Computes the digests of the APK's contents.
         *
         * @param digestAlgorithms content digest algorithm ids (1 for SHA-256, 2 for SHA-512).
         * @param contents         APK file contents.
         * @return digests in the order of [digestAlgorithms].
         */
        @JvmStatic
        @Throws(DigestException::class)
        fun computeContentDigests(
            digestAlgorithms: IntArray,
            contents: Array<DataSource>,
        ): Array<ByteArray?> {
            // For each digest algorithm the result is computed as follows:
            // 1. Each segment of contents is split into consecutive chunks of 1 MB in size.
            // The final chunk will be shorter iff the length of segment is not a multiple of 1 MB.
            // No chunks are produced for empty (zero length) segments.
            // 2. The digest of each chunk is computed over the concatenation of byte 0xa5, the chunk's
            // length in bytes (uint32 little-endian) and the chunk's contents.
            // 3. The output digest is computed over the concatenation of the byte 0x5a, the number of
            // chunks (uint32 little-endian) and the concatenation of digests of chunks of all
            // segments in-order.

            var chunkCountLong: Long = 0
            // Exactly the first three data sources are read, so contents must hold at least three.
            // Each adds its size divided by 1 MiB, rounded up. A 2,500,000-byte section gives
            // (2500000 + 1048575) / 1048576 = 3 chunks, and an empty one gives 0.
            for (index in 0 until 3) {
                chunkCountLong += (contents[index].size() + 1048575L) / 1048576L
            }
            // Counts of 2097151 or more are rejected before the count is narrowed to Int and used
            // to size the digest buffers.
            if (chunkCountLong >= 2097151L) {
                throw DigestException("Too many chunks: $chunkCountLong")
            }
            val chunkCount = chunkCountLong.toInt()

            val digestsOfChunks: Array<ByteArray?> = arrayOfNulls(digestAlgorithms.size)
            for (i in digestAlgorithms.indices) {
                // One buffer per algorithm, with 5 header bytes and then one digest slot per
                // chunk; SHA-256 over 3 chunks needs 32 * 3 + 5 = 101 bytes. The slots are filled
                // in place as chunks are digested.
                val concatenationOfChunkCountAndChunkDigests =
                    ByteArray(getDigestLength(digestAlgorithms[i]) * chunkCount + 5)
                concatenationOfChunkCountAndChunkDigests[0] = 0x5a
                writeLittleEndianInt(
                    chunkCount, concatenationOfChunkCountAndChunkDigests
                )
                digestsOfChunks[i] = concatenationOfChunkCountAndChunkDigests
            }

            // Reused for every chunk: byte 0 stays 0xa5, and bytes 1 to 4 are rewritten with each
            // chunk's size.
            val chunkContentPrefix = ByteArray(5)
            chunkContentPrefix[0] = 0xa5.toByte()

            // One MessageDigest per requested algorithm, so each chunk is read once and fed to all
            // of them.
            val mds = arrayOfNulls<MessageDigest>(digestAlgorithms.size)
            for (i in digestAlgorithms.indices) {
                val jcaAlgorithm = getDigestAlgorithmName(digestAlgorithms[i])
                mds[i] = try {
                    MessageDigest.getInstance(jcaAlgorithm)
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException("$jcaAlgorithm digest not supported", e)
                }
            }

            var chunkIndex = 0

            for (index in 0 until 3) {
                val input = contents[index]
                var inputSize = input.size()
                var inputOffset: Long = 0
                while (inputSize > 0) {
                    // Every chunk is at most 1 MiB; the last chunk of a section takes what
                    // remains.
                    val chunkSize = Math.min(inputSize, 1048576L).toInt()
                    writeLittleEndianInt(chunkSize, chunkContentPrefix)
                    for (i in digestAlgorithms.indices) {
                        mds[i]!!.update(chunkContentPrefix)
                    }
                    try {
                        // A read failure becomes a DigestException naming the chunk and section,
                        // both counted from zero.
                        input.feedIntoDigests(mds, inputOffset, chunkSize)
                    } catch (e: IOException) {
                        throw DigestException(
                            "Failed to digest chunk #" + chunkIndex +
                                    " of section #" + index, e
                        )
                    }
                    for (i in digestAlgorithms.indices) {
                        val digestAlgorithm: Int = digestAlgorithms[i]
                        val concatenationOfChunkCountAndChunkDigests = digestsOfChunks[i]
                        val expectedDigestSizeBytes =
                            getDigestLength(digestAlgorithm)
                        val md = mds[i]!!

                        // digest(buf, offset, len) writes the chunk digest into its slot and
                        // resets md, so the next chunk starts fresh with its prefix. For SHA-512,
                        // chunk 2 lands at 2 * 64 + 5 = 133.
                        val offset: Int = chunkIndex * expectedDigestSizeBytes + 5

                        val actualDigestSizeBytes: Int =
                            md.digest(
                                concatenationOfChunkCountAndChunkDigests, offset, expectedDigestSizeBytes
                            )
                        if (actualDigestSizeBytes != expectedDigestSizeBytes) {
                            throw RuntimeException(
                                "Unexpected output size of " + md.algorithm +
                                        " digest: " + actualDigestSizeBytes
                            )
                        }
                    }
                    inputSize -= chunkSize.toLong()
                    chunkIndex++
                    inputOffset += chunkSize.toLong()
                }
            }
            val result: Array<ByteArray?> =
                arrayOfNulls(digestAlgorithms.size)

            for (i in digestAlgorithms.indices) {
                val digestAlgorithm: Int = digestAlgorithms[i]
                val concatenationOfChunkCountAndChunkDigests = digestsOfChunks[i]
                val jcaAlgorithm = getDigestAlgorithmName(digestAlgorithm)

                // A fresh instance computes the final digest over the whole buffer. result[i]
                // lines up with digestAlgorithms[i].
                val md = try {
                    MessageDigest.getInstance(jcaAlgorithm)
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException("$jcaAlgorithm digest not supported", e)
                }
                result[i] = md.digest(concatenationOfChunkCountAndChunkDigests)
            }
            return result
        }

        /** Writes the value in little-endian order into bytes 1 to 4 of the array.  */
        @JvmStatic
        fun writeLittleEndianInt(value: Int, result: ByteArray) {
            // Only bytes 1 to 4 are written, so byte 0 keeps the caller's marker. For 1048576
            // (0x100000) the four bytes become 00, 00, 10, 00 in hex.
            result[1] = (value and 0xff).toByte()
            result[2] = (value shr 8 and 0xff).toByte()
            result[3] = (value shr 16 and 0xff).toByte()
            result[4] = (value shr 24).toByte()
        }

        @JvmStatic
        fun putBundleValue(bundle: Bundle, value: Any) {
            // Double and Long keep their types under the key "value". Every other type, Int and
            // Boolean included, is stored as its toString text.
            when (value) {
                is Double -> {
                    bundle.putDouble("value", value)
                }

                is Long -> {
                    bundle.putLong("value", value)
                }

                else -> {
                    bundle.putString("value", value.toString())
                }
            }
        }

        @JvmStatic
        fun logDebug(
            task: Task,
            queue: TaskQueue,
            message: String,
        ) {
            val logger: Logger = TaskRunner.logger
            val queueName = queue.name
            // Pads the message to 22 characters, so "starting" gains 14 trailing spaces. The line
            // is built even when the logger drops FINE messages.
            val formatted = String.format("%-22s", message)
            logger.fine("$queueName $formatted: ${task.name}")
        }

        @JvmStatic
        fun writeBoolean(parcel: Parcel, id: Int, value: Boolean?, writeNull: Boolean) {
            // A null value writes only the bare id when writeNull is set, and nothing otherwise.
            // Every writer below follows the same rule.
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
            } else {
                // The header is the id ORed with a fixed constant, followed by the value as an
                // int: 1 for true and 0 for false.
                parcel.writeInt(id or 262144)
                parcel.writeInt(if (value) 1 else 0)
            }
        }

        @JvmStatic
        fun writeInteger(parcel: Parcel, id: Int, value: Int?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
            } else {
                parcel.writeInt(id or 262144)
                parcel.writeInt(value)
            }
        }

        @JvmStatic
        fun writeLong(parcel: Parcel, id: Int, value: Long?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            // Longs and doubles use a different header constant from booleans and ints and are
            // followed by an 8-byte value.
            parcel.writeInt(id or 524288)
            parcel.writeLong(value)
        }

        @JvmStatic
        fun writeDouble(parcel: Parcel, id: Int, value: Double?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            parcel.writeInt(id or 524288)
            parcel.writeDouble(value)
        }

        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            // Variable-length values are wrapped between beginObjectHeader and finishObjectHeader,
            // so their byte length is filled in after they are written.
            val start = beginObjectHeader(parcel, id)
            parcel.writeString(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringArray(
            parcel: Parcel,
            id: Int,
            value: Array<String>?,
            writeNull: Boolean,
        ) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStringArray(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringList(parcel: Parcel, id: Int, value: List<String>?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStringList(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeBinder(parcel: Parcel, id: Int, value: IBinder?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStrongBinder(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeByteArray(parcel: Parcel, id: Int, value: ByteArray?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeByteArray(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            // start is the position just after the placeholder. The method seeks back 4 bytes,
            // overwrites the placeholder with pos - start, and restores pos. With the header at
            // 100 and the body ending at 140, start is 108 and 32 is written at 104.
            val pos = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(pos - start)
            parcel.setDataPosition(pos)
        }

        @JvmStatic
        fun beginObjectHeader(parcel: Parcel, id: Int): Int {
            // Sets all upper 16 bits of the id and writes a zero placeholder. The returned
            // position lets finishObjectHeader find and patch that placeholder.
            parcel.writeInt(id or -0x10000)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        @JvmStatic
        fun writeParcelableWithSize(
            parcel: Parcel,
            parcelable: Parcelable,
            flags: Int
        ) {
            // Writes a placeholder 1, lets the parcelable write itself, then overwrites the
            // placeholder with the byte count it wrote. Callers write null items as a lone 0
            // instead.
            val sizePos = parcel.dataPosition()
            parcel.writeInt(1)
            val dataStart = parcel.dataPosition()
            parcelable.writeToParcel(parcel, flags)
            val currentPos = parcel.dataPosition()
            parcel.setDataPosition(sizePos)
            parcel.writeInt(currentPos - dataStart)
            parcel.setDataPosition(currentPos)
        }

        @JvmStatic
        fun writeParcelable(
            parcel: Parcel,
            id: Int,
            value: Parcelable?,
            flags: Int,
            writeNull: Boolean
        ) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            value.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableArray(
            parcel: Parcel,
            id: Int,
            value: Array<out Parcelable?>?,
            flags: Int,
            writeNull: Boolean
        ) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            val length = value.size
            // The count precedes the items, and each null entry still takes a 0 slot, so the count
            // equals the array length.
            parcel.writeInt(length)
            for (item in value) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelableWithSize(parcel, item, flags)
                }
            }
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableList(
            parcel: Parcel,
            id: Int,
            value: List<Parcelable?>?,
            writeNull: Boolean
        ) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            val length = value.size
            parcel.writeInt(length)
            for (i in 0 until length) {
                val item = value[i]
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    // Items are written with flags 0, while writeParcelableArray passes its
                    // caller's flags through.
                    writeParcelableWithSize(parcel, item, 0)
                }
            }
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, value: Bundle?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    parcel.writeInt(id)
                }
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeBundle(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun beginHeader(parcel: Parcel): Int {
            // Opens the outer header with a fixed id. The returned start goes to
            // finishObjectHeader once every field has been written.
            return beginObjectHeader(parcel, 20293)
        }

        @JvmStatic
        fun formatDuration(nanos: Long): String {
            // Rounds half away from zero to the nearest µs, ms or s, switching unit where rounding
            // would reach 1000. 999499 ns gives "999 µs", 999500 gives "1 ms", 1500000000 gives "2
            // s ", and 0 gives "0 µs". The text is right-aligned to 6 characters.
            return String.format(
                "%6s",
                if (nanos > -999500) {
                    if (nanos <= 0) {
                        "${(nanos - 500) / 1000} \u00b5s"
                    } else if (nanos < 999500) {
                        "${(nanos + 500) / 1000} \u00b5s"
                    } else if (nanos < 999500000) {
                        "${(nanos + 500000) / 1000000} ms"
                    } else {
                        "${(nanos + 500000000) / 1000000000} s "
                    }
                } else if (nanos > -999500000) {
                    "${(nanos - 500000) / 1000000} ms"
                } else {
                    "${(nanos - 500000000) / 1000000000} s "
                }
            )
        }

        @JvmStatic
        fun buildFile(dirName: String?, fileName: String?, parent: File?): File? {
            // Both names must be non-empty; otherwise null is returned and no directory is made.
            // The directory is created under parent, but the file itself is not.
            if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName)) {
                return File(dirName.getOrCreateFile(parent), fileName)
            }
            return null
        }

        @JvmStatic
        fun String?.getOrCreateFile(parent: File?): File? {
            if (TextUtils.isEmpty(this)) {
                return null
            }
            // A null parent resolves the name against the current directory, as java.io.File does.
            val dir = File(parent, this)
            ensureDirectory(dir, false)
            return dir
        }

        @JvmStatic
        fun ensureDirectory(file: File, deleteIfFile: Boolean): File {
            // With deleteIfFile, a plain file in the way is deleted first so the directory can be
            // created. Without it, the existing file is returned as is.
            if (deleteIfFile && file.exists() && !file.isDirectory) {
                file.delete()
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        @JvmStatic
        fun encodeBase64(
            bytes: ByteArray,
            urlsafe: Boolean,
        ): String {
            // Url-safe mode uses - and _ and drops padding, and both modes omit line breaks. The
            // bytes of "hello" give aGVsbG8 in url-safe mode and aGVsbG8= otherwise.
            return Base64.encodeToString(
                bytes,
                if (true == urlsafe)
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                else
                    Base64.NO_WRAP
            )
        }

        @JvmStatic
        fun decodeBase64(
            text: String,
            urlsafe: Boolean,
        ): ByteArray {
            val decoded = Base64.decode(
                text, if (true == urlsafe) {
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                } else {
                    Base64.NO_WRAP
                }
            )
            // An empty result from non-empty text counts as a decode failure, while empty text
            // decodes to an empty array without error.
            if (decoded.isEmpty() && text.isNotEmpty()) {
                throw IllegalArgumentException("Unable to decode $text")
            }

            return decoded
        }

        @JvmStatic
        fun selectPolicy(): Policy {
            val primaryFlag: Flag<Boolean> = Flags.PRIMARY_POLICY_ENABLED
            val config = AdsConfig.INSTANCE
            // The primary flag wins when both flags are on; DEFAULT is returned only when both are
            // off.
            if (config.flagValues.get(primaryFlag)) {
                return Policies.PRIMARY
            }
            val secondaryFlag: Flag<Boolean> = Flags.SECONDARY_POLICY_ENABLED
            if (config.flagValues.get(secondaryFlag)) {
                return Policies.SECONDARY
            }
            return Policies.DEFAULT
        }

        @JvmStatic
        @Throws(IOException::class, ApkSignatureException::class)
        fun loadApkCertificates(apkFile: String): Array<Array<X509Certificate>> {
            val file = RandomAccessFile(apkFile, "r")
            try {
                val length = file.length()
                var entryCount = 0
                val eocd: Pair<*, *>?
                if (length < 22L) {
                    // A file under 22 bytes is too small to hold a ZIP end of central directory
                    // record, so no search is made.
                    eocd = null
                } else {
                    eocd = ZipUtils.findEndOfCentralDirectory(file, 0)
                        ?: ZipUtils.findEndOfCentralDirectory(file, 65535)
                }
                if (eocd == null) {
                    throw ApkSignatureException("Not an APK file: ZIP End of Central Directory record not found in file with ${file.length()} bytes")
                }
                // first is the end record's buffer and second is its offset in the file.
                val eocdBuf = eocd.first as ByteBuffer
                val eocdOffset = eocd.second as Long

                // ZIP64 End of Central Directory locator signature
                val zip64Locator = eocdOffset - 20L
                // The locator is read 20 bytes before the end record, and a match rejects the
                // file. A file whose record starts before byte 20 skips the check.
                if (zip64Locator >= 0L) {
                    file.seek(zip64Locator)
                    if (file.readInt() == 1347094023) {
                        throw ApkSignatureException("ZIP64 APK not supported")
                    }
                }

                ZipUtils.checkLittleEndian(eocdBuf)
                // Reads the central directory offset from byte 16 of the record. Masking with
                // 0xffffffff keeps values of 2^31 and above positive.
                val centralDirOffset = eocdBuf.getInt(eocdBuf.position() + 16).toLong() and 0xffffffffL
                if (centralDirOffset >= eocdOffset) {
                    throw ApkSignatureException("ZIP Central Directory offset out of range: $centralDirOffset. ZIP End of Central Directory offset: $eocdOffset")
                }

                ZipUtils.checkLittleEndian(eocdBuf)
                // Reads the central directory size from byte 12. With offset 1000 and size 200 the
                // end record must start at 1200, so no bytes may lie between them.
                val cdSizeBytes = eocdBuf.getInt(eocdBuf.position() + 12).toLong() and 0xffffffffL
                if (cdSizeBytes + centralDirOffset != eocdOffset) {
                    throw ApkSignatureException("ZIP Central Directory is not immediately followed by End of Central Directory")
                }

                // At least 32 bytes must precede the central directory: the 24-byte footer plus
                // the 8-byte leading size.
                if (centralDirOffset < 32L) {
                    throw ApkSignatureException("APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset")
                }
                val footer: ByteBuffer = ByteBuffer.allocate(24)
                footer.order(ByteOrder.LITTLE_ENDIAN)
                file.seek(centralDirOffset - footer.capacity())
                file.readFully(footer.array(), footer.arrayOffset(), footer.capacity())
                // The footer's last 16 bytes must equal two fixed constants. Its first 8 hold the
                // block size, which leaves out the 8-byte leading size field.
                if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                    throw ApkSignatureException("No APK Signing Block before ZIP Central Directory")
                }
                val apkSigBlockSizeInFooter = footer.getLong(0)
                // The size must cover at least the 24-byte footer and may not exceed 2147483639,
                // so that 8 + size still fits in an Int.
                if (apkSigBlockSizeInFooter < footer.capacity() || apkSigBlockSizeInFooter > 2147483639L) {
                    throw ApkSignatureException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
                }
                val totalSize = (8L + apkSigBlockSizeInFooter).toInt()
                // The block starts size + 8 bytes before the central directory. A size of 4096
                // with the directory at 100000 puts it at 100000 - 4104 = 95896.
                val apkSigBlockOffset = centralDirOffset - totalSize
                if (apkSigBlockOffset < 0L) {
                    throw ApkSignatureException("APK Signing Block offset out of range: $apkSigBlockOffset")
                }
                val apkSigBlock: ByteBuffer = ByteBuffer.allocate(totalSize)
                apkSigBlock.order(ByteOrder.LITTLE_ENDIAN)
                file.seek(apkSigBlockOffset)
                file.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity())
                // Both copies of the size must agree, otherwise the block is rejected.
                val apkSigBlockSizeInHeader = apkSigBlock.getLong(0)
                if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                    throw ApkSignatureException(
                        "APK Signing Block sizes in header and footer do not match: $apkSigBlockSizeInHeader vs " + apkSigBlockSizeInFooter
                    )
                }

                if (apkSigBlock.order() != ByteOrder.LITTLE_ENDIAN) {
                    throw IllegalArgumentException("ByteBuffer byte order must be little endian")
                }
                // The ID-value pairs lie between the 8-byte size header and the 24-byte footer.
                val end = apkSigBlock.capacity() - 24
                if (end < 8) {
                    throw IllegalArgumentException("end < start: $end < 8")
                }
                val capacity = apkSigBlock.capacity()
                if (end > apkSigBlock.capacity()) {
                    throw IllegalArgumentException("end > capacity: $end > $capacity")
                }
                // The pairs slice is cut by narrowing position and limit, and the finally block
                // restores both, so apkSigBlock is left as it was. The slice shares its bytes.
                val originalLimit = apkSigBlock.limit()
                val originalPosition = apkSigBlock.position()
                val pairs: ByteBuffer = try {
                    apkSigBlock.position(0)
                    apkSigBlock.limit(end)
                    apkSigBlock.position(8)
                    val slice = apkSigBlock.slice()
                    // slice() always starts big-endian, so the little-endian order is copied over.
                    slice.order(apkSigBlock.order())
                    slice
                } finally {
                    apkSigBlock.position(0)
                    apkSigBlock.limit(originalLimit)
                    apkSigBlock.position(originalPosition)
                }

                // Each entry is an 8-byte length followed by a 4-byte id and its value; entryCount
                // is 1-based in the messages.
                while (pairs.hasRemaining()) {
                    entryCount++
                    if (pairs.remaining() < 8) {
                        throw ApkSignatureException("Insufficient data to read size of APK Signing Block entry #$entryCount")
                    }
                    val entryLength = pairs.getLong()
                    // The length covers the id and the value, so it must be at least 4.
                    if (entryLength < 4L || entryLength > 2147483647L) {
                        throw ApkSignatureException("APK Signing Block entry #$entryCount size out of range: $entryLength")
                    }
                    var entryLengthInt = entryLength.toInt()
                    // Computed before getInt moves the position, so it points at the next entry
                    // whatever id is read.
                    val nextEntryPos = pairs.position() + entryLengthInt
                    if (entryLengthInt > pairs.remaining()) {
                        val remaining = pairs.remaining()
                        throw ApkSignatureException("APK Signing Block entry #$entryCount size out of range: $entryLengthInt, available: $remaining")
                    }
                    // APK Signature Scheme v2 block id
                    if (pairs.getInt() == 1896449818) {
                        // The value is the entry minus its 4-byte id, and sliceBuffer moves pairs
                        // past it.
                        entryLengthInt -= 4
                        val signatureBlock = pairs.sliceBuffer(entryLengthInt)
                        val info = SignatureInfo(signatureBlock, apkSigBlockOffset, centralDirOffset, eocdOffset, eocdBuf)
                        // The first v2 entry ends the search; later entries are not read.
                        val certificates = verifySignerBlocks(file.channel, info)
                        file.close()
                        return certificates
                    }
                    pairs.position(nextEntryPos)
                }
                throw ApkSignatureException("No APK Signature Scheme v2 block in APK Signing Block")
            } finally {
                try {
                    // Close errors are ignored so they cannot replace the returned certificates or
                    // an exception already thrown.
                    file.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun verifySignerBlocks(channel: FileChannel, apkSigningBlock: SignatureInfo): Array<Array<X509Certificate>> {
            // Maps a content digest id to the digest the signers signed for it. verifySigner fills
            // the map and rejects a signer whose digest differs from an earlier signer's under the
            // same id.
            val digestsToVerify: MutableMap<Int, ByteArray?> = HashMap()
            val signerCerts: ArrayList<Array<X509Certificate>> = ArrayList()

            val certFactory: CertificateFactory = try {
                CertificateFactory.getInstance("X.509")
            } catch (e: CertificateException) {
                throw RuntimeException("Failed to obtain X.509 CertificateFactory", e)
            }

            val signers: ByteBuffer = try {
                // The block opens with a length-prefixed list of signers, and each signer is
                // length-prefixed again.
                readLengthPrefixedBuffer(apkSigningBlock.signatureBlock)
            } catch (e: IOException) {
                throw SecurityException("Failed to read list of signers", e)
            }
            var signerNumber = 0
            // Every signer must verify. The first failure, including a buffer underflow, becomes a
            // SecurityException with the 1-based signer number.
            while (signers.hasRemaining()) {
                signerNumber++
                try {
                    signerCerts.add(
                        verifySigner(
                            readLengthPrefixedBuffer(
                                signers
                            ), digestsToVerify, certFactory
                        )
                    )
                } catch (e: IOException) {
                    throw SecurityException("Failed to parse/verify signer #$signerNumber block", e)
                } catch (e: BufferUnderflowException) {
                    throw SecurityException("Failed to parse/verify signer #$signerNumber block", e)
                } catch (e: SecurityException) {
                    throw SecurityException("Failed to parse/verify signer #$signerNumber block", e)
                }
            }
            // signerNumber counts signer blocks read, so zero means an empty signer list.
            if (signerNumber <= 0) {
                throw SecurityException("No signers found")
            }

            if (digestsToVerify.isEmpty()) {
                throw SecurityException("No content digests found")
            }

            val signingBlockOffset = apkSigningBlock.signingBlockOffset
            val centralDirOffset = apkSigningBlock.centralDirOffset
            val eocdOffset = apkSigningBlock.eocdOffset
            val eocd = apkSigningBlock.eocd
            if (digestsToVerify.isEmpty()) {
                throw SecurityException("No digests provided")
            }
            // The three digested sections are the bytes before the signing block, the central
            // directory and the end record, so the signing block itself lies outside the digest.
            val beforeApkSigningBlock = FileChannelDataSource(channel, 0L, signingBlockOffset)
            val centralDir = FileChannelDataSource(channel, centralDirOffset, eocdOffset - centralDirOffset)

            // The digest covers the EOCD with its central directory offset pointing at the signing block.
            val modifiedEocd = eocd.duplicate()
            modifiedEocd.order(ByteOrder.LITTLE_ENDIAN)
            ZipUtils.checkLittleEndian(modifiedEocd)
            val offsetPosition = modifiedEocd.position() + 16
            // The offset written into the record must fit an unsigned 32-bit field.
            if (signingBlockOffset < 0L || signingBlockOffset > 4294967295L) {
                throw IllegalArgumentException("uint32 value of out range: $signingBlockOffset")
            }
            modifiedEocd.putInt(modifiedEocd.position() + offsetPosition, signingBlockOffset.toInt())
            val eocdSource = SongFileUtil(modifiedEocd)

            // The ids are copied in the map's iteration order, and computeContentDigests returns
            // digests in that order, so ids[i] pairs with actualDigests[i].
            val ids = IntArray(digestsToVerify.size)
            val keys = digestsToVerify.keys.iterator()
            var i = 0
            while (keys.hasNext()) {
                ids[i] = keys.next()
                i++
            }

            val actualDigests: Array<ByteArray?> = try {
                computeContentDigests(
                    ids,
                    arrayOf<DataSource>(
                        beforeApkSigningBlock,
                        centralDir,
                        eocdSource,
                    )
                )
            } catch (e: DigestException) {
                throw SecurityException("Failed to compute digest(s) of contents", e)
            }

            for (index in ids.indices) {
                val digestAlgorithm: Int = ids[index]
                // MessageDigest.isEqual compares the whole array rather than stopping at the first
                // difference; a null expected digest never equals a computed one.
                if (!MessageDigest.isEqual(digestsToVerify[digestAlgorithm], actualDigests[index])) {
                    throw SecurityException(getDigestAlgorithmName(digestAlgorithm) + " digest of contents did not verify")
                }
            }
            // One certificate array per signer, in the order the signers appear.
            return signerCerts.toTypedArray()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun verifySigner(
            signerBlock: ByteBuffer,
            contentDigests: MutableMap<Int, ByteArray?>,
            certFactory: CertificateFactory,
        ): Array<X509Certificate> {
            // A signer block holds, in order, the signed data, the signatures and the public key,
            // each length-prefixed. Reading them moves signerBlock forward.
            val signedData: ByteBuffer = readLengthPrefixedBuffer(signerBlock)
            val signatures: ByteBuffer = readLengthPrefixedBuffer(signerBlock)
            val publicKeyBytes: ByteArray = readLengthPrefixedBytes(signerBlock)
            val sigAlgsFromSignatureRecord: ArrayList<Int> = ArrayList<Int>()
            var signedDataDigest: ByteArray? = null
            var signatureRecordNumber = 0
            var signatureAlgorithmId = -1
            var signatureBytes: ByteArray? = null

            while (signatures.hasRemaining()) {
                signatureRecordNumber++
                try {
                    val record: ByteBuffer = readLengthPrefixedBuffer(signatures)
                    // A record must hold at least the 4-byte algorithm id and a 4-byte length.
                    if (record.remaining() < 8) {
                        throw SecurityException("Signature record too short")
                    }
                    val sigAlgorithmId = record.getInt()
                    // Every id is recorded, supported or not, because the list must later equal
                    // the ids found in the signed digest records.
                    sigAlgsFromSignatureRecord.add(sigAlgorithmId)
                    when (sigAlgorithmId) {
                        // Ids outside this set are skipped, and their signature bytes are left
                        // unread.
                        513, 514, 769, 257, 258, 259, 260 -> {}
                        else -> continue  // unsupported signature algorithm
                    }

                    // Prefer a SHA-512 based algorithm over a SHA-256 based one.
                    if (signatureAlgorithmId == -1
                        || getDigestAlgorithmId(signatureAlgorithmId) < getDigestAlgorithmId(sigAlgorithmId)
                    ) {
                        // The signature is read only when this record wins. A 260 record after a
                        // 259 one replaces it, since digest id 2 beats 1, while a tie keeps the
                        // earlier record.
                        signatureBytes = readLengthPrefixedBytes(record)
                        signatureAlgorithmId = sigAlgorithmId
                    }
                } catch (e: IOException) {
                    throw SecurityException(
                        "Failed to parse signature record #$signatureRecordNumber",
                        e
                    )
                } catch (e: BufferUnderflowException) {
                    throw SecurityException(
                        "Failed to parse signature record #$signatureRecordNumber",
                        e
                    )
                }
            }

            // Separates an empty signature list from one with only unsupported ids, so the message
            // says which case occurred.
            if (signatureAlgorithmId == -1) {
                if (signatureRecordNumber == 0) {
                    throw SecurityException("No signatures found")
                } else {
                    throw SecurityException("No supported signatures found")
                }
            }

            // Parse the signature algorithm and digest
            val signatureJcaKeyAlg: String = when (signatureAlgorithmId) {
                513, 514 -> "EC"
                769 -> "DSA"
                257, 258, 259, 260 -> "RSA"
                else -> throw IllegalArgumentException(
                    "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(
                        signatureAlgorithmId.toLong()
                    )
                )
            }
            // For 257 and 258, PSS uses MGF1 over the same hash, a salt of the hash length (32 or
            // 64 bytes) and trailer 1. The other ids need no parameters.
            val signature: Pair<String, AlgorithmParameterSpec?> = when (signatureAlgorithmId) {
                513 -> Pair.create<String, AlgorithmParameterSpec?>("SHA256withECDSA", null)
                514 -> Pair.create<String, AlgorithmParameterSpec?>("SHA512withECDSA", null)
                769 -> Pair.create<String, AlgorithmParameterSpec?>("SHA256withDSA", null)
                257 -> Pair.create<String, AlgorithmParameterSpec?>(
                    "SHA256withRSA/PSS",
                    PSSParameterSpec(
                        "SHA-256",
                        "MGF1",
                        MGF1ParameterSpec.SHA256,
                        32,
                        1
                    )
                )

                258 -> Pair.create<String, AlgorithmParameterSpec?>(
                    "SHA512withRSA/PSS",
                    PSSParameterSpec(
                        "SHA-512",
                        "MGF1",
                        MGF1ParameterSpec.SHA512,
                        512 / 8,
                        1
                    )
                )

                259 -> Pair.create<String, AlgorithmParameterSpec?>("SHA256withRSA", null)
                260 -> Pair.create<String, AlgorithmParameterSpec?>("SHA512withRSA", null)
                else -> throw IllegalArgumentException(
                    "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(
                        signatureAlgorithmId.toLong()
                    )
                )
            }

            // Verify the signature.
            val verified: Boolean = try {
                // The public key bytes are parsed as X.509 SubjectPublicKeyInfo; a malformed key
                // raises InvalidKeySpecException, which is rethrown below as SecurityException.
                val publicKey =
                    KeyFactory.getInstance(signatureJcaKeyAlg)
                        .generatePublic(X509EncodedKeySpec(publicKeyBytes))
                val sig =
                    Signature.getInstance(signature.first)
                sig.initVerify(publicKey)
                if (signature.second != null) {
                    sig.setParameter(signature.second)
                }
                // update consumes signedData up to its limit, which is why the buffer is cleared
                // before it is parsed again for digests and certificates.
                sig.update(signedData)
                sig.verify(signatureBytes)
            } catch (e: NoSuchAlgorithmException) {
                throw SecurityException(
                    "Failed to verify " + signature.first + " signature",
                    e
                )
            } catch (e: InvalidKeySpecException) {
                throw SecurityException(
                    "Failed to verify " + signature.first + " signature",
                    e
                )
            } catch (e: InvalidKeyException) {
                throw SecurityException(
                    "Failed to verify " + signature.first + " signature",
                    e
                )
            } catch (e: InvalidAlgorithmParameterException) {
                throw SecurityException(
                    "Failed to verify " + signature.first + " signature",
                    e
                )
            } catch (e: SignatureException) {
                throw SecurityException(
                    "Failed to verify " + signature.first + " signature",
                    e
                )
            }
            if (!verified) throw SecurityException(
                signature.first + " signature did not verify"
            )

            // Signature is OK. Verify the digest from the record with the digest from the signed data.
            signedData.clear()

            // Verify the algorithm declared in the digest record matches that in the signature record.
            val digestBuffer: ByteBuffer = readLengthPrefixedBuffer(signedData)
            // The signed data starts with length-prefixed digest records, each holding an
            // algorithm id and a length-prefixed digest.
            var signatureRecordNumberInDigests = 0
            val digestAlgs: ArrayList<Int> = ArrayList()
            while (digestBuffer.hasRemaining()) {
                signatureRecordNumberInDigests++
                try {
                    val record: ByteBuffer = readLengthPrefixedBuffer(digestBuffer)
                    if (record.remaining() < 8) throw IOException("Record too short")
                    val digestAlgorithm: Int = record.getInt()
                    digestAlgs.add(digestAlgorithm)
                    // Only the digest whose id equals the chosen signature algorithm is kept; if
                    // none matches, signedDataDigest stays null.
                    if (digestAlgorithm == signatureAlgorithmId) {
                        signedDataDigest = readLengthPrefixedBytes(record)
                    }
                } catch (e: IOException) {
                    throw IOException(
                        "Failed to parse digest record #$signatureRecordNumberInDigests",
                        e
                    )
                } catch (e: BufferUnderflowException) {
                    throw IOException(
                        "Failed to parse digest record #$signatureRecordNumberInDigests",
                        e
                    )
                }
            }
            // The lists are compared element by element in order, so the same ids in a different
            // order also fail.
            if (sigAlgsFromSignatureRecord != digestAlgs) {
                throw SecurityException("Signature algorithms don't match between digests and signatures records")
            }
            val digestAlgorithmId: Int = getDigestAlgorithmId(signatureAlgorithmId)
            // Digests are keyed by digest id. A SHA-256 RSA signer and a SHA-256 ECDSA signer
            // share key 1 and must carry equal digests.
            val previousSignerDigest: ByteArray? = contentDigests.put(
                digestAlgorithmId, signedDataDigest
            )
            if (previousSignerDigest != null && !MessageDigest.isEqual(
                    previousSignerDigest,
                    signedDataDigest
                )
            ) {
                throw SecurityException(
                    getDigestAlgorithmName(digestAlgorithmId) + " contents digest does not match the digest specified by a preceding signer"
                )
            }

            // Decode the certificates
            val certificates: ByteBuffer = readLengthPrefixedBuffer(signedData)
            // The certificate list follows the digests inside the signed data, so it can be read
            // only after them. Each certificate is kept together with its original encoding.
            val certs: ArrayList<X509Certificate> = ArrayList()
            var certificateIndex = 0
            while (certificates.hasRemaining()) {
                certificateIndex++
                val encodedCert: ByteArray = readLengthPrefixedBytes(certificates)
                val certificate: X509Certificate = try {
                    certFactory.generateCertificate(ByteArrayInputStream(encodedCert)) as X509Certificate
                } catch (e: CertificateException) {
                    throw SecurityException(
                        "Failed to decode certificate #$certificateIndex", e
                    )
                }
                certs.add(EncodedX509Certificate(certificate, encodedCert))
            }
            if (certs.isEmpty()) {
                throw SecurityException("No certificates listed")
            }
            // The first certificate's encoded key must match the key that verified the signature
            // byte for byte.
            if (!Arrays.equals(publicKeyBytes, certs[0].publicKey.encoded)) {
                throw SecurityException("Public key mismatch between certificate and signature record")
            }

            return certs.toTypedArray()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLengthPrefixedBuffer(buffer: ByteBuffer): ByteBuffer {
            // Needs 4 bytes for the length. A negative length throws IllegalArgumentException, and
            // one beyond the remaining bytes throws IOException. The returned slice shares bytes
            // with buffer, which moves past the field.
            if (buffer.remaining() < 4) {
                throw IOException("Remaining buffer too short to contain length of length-prefixed field. Remaining: ${buffer.remaining()}")
            }
            val len: Int = buffer.getInt()
            if (len < 0) {
                throw IllegalArgumentException("Negative length")
            } else if (len > buffer.remaining()) {
                val remaining = buffer.remaining()
                throw IOException("Length-prefixed field longer than remaining buffer. Field length: $len, remaining: $remaining")
            }
            return buffer.sliceBuffer(len)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLengthPrefixedBytes(buffer: ByteBuffer): ByteArray {
            val bytes: ByteArray
            // With fewer than 4 bytes left, getInt throws BufferUnderflowException, which the
            // record loops in verifySigner catch. buffer[bytes] copies len bytes into a new array
            // and advances buffer.
            val len = buffer.getInt()
            if (len < 0) {
                throw IOException("Negative length")
            } else if (len > buffer.remaining()) {
                throw IOException("Underflow while reading length-prefixed value. Length: $len, available: ${buffer.remaining()}")
            } else {
                bytes = ByteArray(len)
                buffer[bytes]
                return bytes
            }
        }

        /** Returns the next [size] bytes as a new buffer and advances this buffer past them. */
        @JvmStatic
        fun ByteBuffer.sliceBuffer(size: Int): ByteBuffer {
            // A size that would pass the limit, or overflow below the position, throws
            // BufferUnderflowException. With position 10, limit 20 and size 6 it returns bytes 10
            // to 15 and leaves the position at 16.
            require(size >= 0) { "size: $size" }
            val oldLimit: Int = limit()
            val oldPosition: Int = position()
            val newLimit: Int = size + oldPosition
            if (newLimit < oldPosition || newLimit > oldLimit) {
                throw BufferUnderflowException()
            }

            limit(newLimit)
            try {
                val result = slice()
                result.order(order())
                position(newLimit)
                return result
            } finally {
                // The old limit is restored even if slice fails, so a successful call only moves
                // the position.
                limit(oldLimit)
            }
        }

        @JvmStatic
        fun Bundle.getTypedValueOrDefault(
            key: String?,
            typeClass: Class<*>,
            defaultValue: Any?,
        ): Any? {
            // A missing key or null value gives defaultValue. A value of the wrong type throws
            // rather than being converted, for example an Integer where a Long is expected.
            val value = this.get(key) ?: return defaultValue
            if (!typeClass.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(
                    "Invalid conditional user property field type. '$key' expected [${typeClass.canonicalName}] but was [${value.javaClass.canonicalName}]"
                )
            }

            return value
        }

        /** Returns the index of [value] in the sorted [array], or -(insertion point + 1). */
        @JvmStatic
        fun binarySearch(array: IntArray, value: Int): Int {
            // ushr keeps the midpoint right even if low + high overflows. On [1, 3, 5], searching
            // 3 returns 1, and searching 4 ends with low = 2 and returns -3, which is -(2 + 1).
            var high = array.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (value > midValue) {
                    low = mid + 1
                    continue
                }
                if (value >= midValue) {
                    return mid
                }
                high = mid - 1
            }
            low++
            return -low
        }

        @JvmStatic
        fun getNamedCurveSpec(name: String): NamedCurveSpec? {
            // Tries custom curves by lower-cased name and then by OID string, then the X9.62, SEC,
            // NIST, TeleTrusT, ANSSI and GM name tables, and last GOST by OID. The first hit wins.
            val customHolder = CustomCurves.nameToCurve[Strings.toLowerCase(name)] as CurveParametersHolder?
            var parameters: CurveParameters? = customHolder?.getParameters()
            if (parameters == null) {
                try {
                    // A name that is not an OID string throws IllegalArgumentException, which only
                    // moves the lookup on to the name tables.
                    val oid = ObjectIdentifier(name)
                    val holder = CustomCurves.oidToCurve[oid] as CurveParametersHolder?
                    parameters = holder?.getParameters()
                } catch (e: IllegalArgumentException) {
                }
                if (parameters == null) {
                    val x962Oid = X962Curves.nameToOid[Strings.toLowerCase(name)] as ObjectIdentifier?
                    val x962Holder =
                        if (x962Oid != null) X962Curves.oidToCurve[x962Oid] as CurveParametersHolder? else null
                    parameters = x962Holder?.getParameters()
                    if (parameters == null) {
                        val secOid = SecCurves.nameToOid[Strings.toLowerCase(name)] as ObjectIdentifier?
                        parameters = if (secOid == null) null else SecCurves.getByOid(secOid)
                    }
                    if (parameters == null) {
                        val nistNameToOid = NistCurves.nameToOid
                        // NIST curve names are looked up in upper case.
                        val chars = name.toCharArray()
                        var changed = false
                        for (i in chars.indices) {
                            val c = chars[i].code
                            // Only ASCII a to z are upper-cased, whatever the default locale, so
                            // "p-256" becomes "P-256".
                            if (c in 97..122) {
                                chars[i] = (c - 97 + 65).toChar()
                                changed = true
                            }
                        }
                        // NIST names resolve to OIDs that are then looked up in the SEC table. The
                        // original string is used when no letter changed.
                        val nistOid = nistNameToOid[if (changed) String(chars) else name] as ObjectIdentifier?
                        parameters = if (nistOid != null) SecCurves.getByOid(nistOid) else null
                    }
                    if (parameters == null) {
                        val teleTrusTOid = TeleTrusTCurves.nameToOid[Strings.toLowerCase(name)] as ObjectIdentifier?
                        parameters = if (teleTrusTOid != null) {
                            val holder = TeleTrusTCurves.oidToCurve[teleTrusTOid] as CurveParametersHolder?
                            holder?.getParameters()
                        } else {
                            null
                        }
                    }
                    if (parameters == null) {
                        val anssiOid = AnssiCurves.nameToOid[Strings.toLowerCase(name)] as ObjectIdentifier?
                        parameters = if (anssiOid != null) {
                            val holder = AnssiCurves.oidToCurve[anssiOid] as CurveParametersHolder?
                            holder?.getParameters()
                        } else {
                            null
                        }
                    }
                    if (parameters == null) {
                        val gmOid = GmCurves.nameToOid[Strings.toLowerCase(name)] as ObjectIdentifier?
                        parameters = if (gmOid != null) {
                            val holder = GmCurves.oidToCurve[gmOid] as CurveParametersHolder?
                            holder?.getParameters()
                        } else {
                            null
                        }
                    }
                    if (parameters == null) {
                        try {
                            // GOST curves are found only by OID string; any other name leaves
                            // parameters null.
                            parameters = GostCurves.getByOid(ObjectIdentifier(name))
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                }
            }
            if (parameters == null) {
                return null
            }
            val curve = parameters.curve
            val encodedPoint = parameters.basePoint
            // The base point is decoded lazily and cached on its holder.
            val basePoint = synchronized(encodedPoint) {
                // Locking on the holder lets concurrent callers decode and normalize the point
                // once and all get that same result.
                if (encodedPoint.point == null) {
                    encodedPoint.point = encodedPoint.curve.decodePoint(encodedPoint.encoding.octets).normalize()
                }
                encodedPoint.point
            }
            val order = parameters.order
            val cofactor = parameters.cofactor
            val seed = parameters.seed
            // The spec keeps the name exactly as given, not lower-cased.
            return NamedCurveSpec(name, curve, basePoint, order, cofactor, seed)
        }

        /** Hit-tests a small square around ([x], [y]); the given paths are reset afterwards. */
        @JvmStatic
        fun isInPath(path: Path?, x: Float, y: Float, touchPointPath: Path?, opPath: Path?): Boolean {
            // The square is 0.01 wide on each side and centered on the point.
            val rect = Rect(x - 0.005f, y - 0.005f, x + 0.005f, y + 0.005f)
            val touchPath = touchPointPath ?: Paths.create()
            touchPath.addRect(rect)
            val resultPath = opPath ?: Paths.create()
            // The op result goes into resultPath, and any non-empty outcome counts as a hit.
            resultPath.op(path, touchPath, 1)
            val isEmpty = resultPath.isEmpty
            // Both paths are reset so callers can pass the same Path objects again without
            // leftover geometry.
            resultPath.reset()
            touchPath.reset()
            return !isEmpty
        }

        /** Reads one JSON element; an empty document is read as [JsonNull]. */
        @JvmStatic
        fun parseJson(reader: JsonReader): JsonElement {
            // isEmpty is cleared only after peek succeeds. An EOFException from peek thus means an
            // empty document and yields JsonNull, while one during read means truncated input and
            // becomes JsonSyntaxException.
            var isEmpty = true
            try {
                reader.peek()
                isEmpty = false
                return TypeAdapters.JSON_ELEMENT.read(reader)
            } catch (e: EOFException) {
                if (isEmpty) {
                    return JsonNull.INSTANCE
                }
                throw JsonSyntaxException(e)
            } catch (e: MalformedJsonException) {
                // MalformedJsonException and EOFException are subclasses of IOException, so they
                // are caught first. Otherwise they would surface as JsonIOException instead of
                // syntax errors.
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        @JvmStatic
        fun equal(a: Any?, b: Any?): Boolean {
            // The same reference, both null included, is equal. Otherwise a null a is unequal, and
            // a non-null a decides through its own equals.
            if (a !== b) {
                if (a == null) {
                    return false
                }
                if (!a.equals(b)) {
                    return false
                }
            }
            return true
        }

        /** Returns the index of the lowest set bit, or -1 when no bit is set. */
        @JvmStatic
        fun lowestSetBitIndex(value: Long): Int {
            // Halves the search: zero low 32 bits shift the high half down and start index at 32,
            // then 16-, 8- and 4-bit steps follow and the last four bits are tested one by one.
            // 0x50 gives index 4, and 0 ends in -1.
            var bits = value
            var index = 32
            if ((0xffffffffL and bits) == 0L) {
                bits = bits shr 32
            } else {
                index = 0
            }
            if ((0xffffL and bits) == 0L) {
                index += 16
                bits = bits shr 16
            }
            if ((0xffL and bits) == 0L) {
                index += 8
                bits = bits shr 8
            }
            if ((0xfL and bits) == 0L) {
                index += 4
                bits = bits shr 4
            }
            if ((1L and bits) == 0L) {
                if ((2L and bits) != 0L) {
                    index++
                } else if ((4L and bits) != 0L) {
                    index += 2
                } else if ((bits and 8L) != 0L) {
                    index += 3
                } else {
                    index = -1
                }
            }
            return index
        }

        @JvmStatic
        fun maskOf(value: Boolean): Int {
            // All bits are set for true, so masking a value with the result keeps every bit for
            // true and clears every bit for false.
            return if (value) -1 else 0
        }
    }
}
