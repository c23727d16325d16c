/*
 * A no-argument function that encrypts the text field with DES and returns the ciphertext as
 * Base64 text. invoke builds a DES/CBC/PKCS5Padding cipher and turns the UTF-8 bytes of key into a
 * SecretKey through DESKeySpec. It takes the IV from a string literal and encodes the output
 * without line wrapping. Any failure, including checked crypto exceptions, is rethrown unchanged
 * through sneakyThrow.
 */
package app.audio3;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DesEncryptor extends cq.Lambda implements Function0 {
	public final String key;
	public final String text;

	@Override
	public Object invoke() {
		try {
			Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
			Intrinsics.checkNotNullExpressionValue(instance, "getInstance(\"DES/CBC/PKCS5Padding\")");
			String keyText = this.key;
			String plainText = this.text;
			byte[] keyBytes = keyText.getBytes(kotlin.text.Charsets.UTF_8);
			Intrinsics.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
			// DESKeySpec uses only the first eight key bytes and throws if fewer than eight are
			// given, so key must be at least eight UTF-8 bytes long.
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
			Intrinsics.checkNotNullExpressionValue(secretKey, "getInstance(\"DES\")\n     …Spec(this.toByteArray()))");
			byte[] ivBytes = "ivbytes8".getBytes(kotlin.text.Charsets.UTF_8);
			Intrinsics.checkNotNullExpressionValue(ivBytes, "this as java.lang.String).getBytes(charset)");
			// Mode 1 is Cipher.ENCRYPT_MODE.
			instance.init(1, secretKey, new IvParameterSpec(ivBytes));
			byte[] dataBytes = plainText.getBytes(kotlin.text.Charsets.UTF_8);
			Intrinsics.checkNotNullExpressionValue(dataBytes, "this as java.lang.String).getBytes(charset)");
			// Flag 2 is Base64.NO_WRAP, so the returned string contains no line breaks.
			String encoded = Base64.encodeToString(instance.doFinal(dataBytes), 2);
			Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(\n        …NO_WRAP\n                )");
			return encoded;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public DesEncryptor(String keyText, String plainText) {
		super(0);
		this.key = keyText;
		this.text = plainText;
	}

	// Rethrows checked exceptions unchanged without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
