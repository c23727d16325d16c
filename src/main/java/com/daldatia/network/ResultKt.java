/*
 * Holds a response check used while downloading plus standalone static helpers for Compose layout
 * bounds, bold and italic flags, reading a Reader to a string, converting an Android Matrix, hex
 * encoding and Kotlin Result failures. Only accept is an instance method and it keeps no state;
 * the helpers share nothing beyond the two hex tables.
 */
package com.daldatia.network;

import android.graphics.Matrix;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.text.font.FontWeight;

import io.reactivex.functions.Consumer;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Response;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

public class ResultKt implements Consumer<Response<ResponseBody>> {
	public ResultKt(DownloadMapper mapper) {
	}

	@Override
	public void accept(Response<ResponseBody> r) {
		// Any status outside 200 to 299 ends the Rx stream with the HTTP reason phrase as the
		// message.
		if (!r.isSuccessful()) {
			throw new RuntimeException(r.message());
		}
	}

	/**
	 * Gives the bounds of the coordinates in the space of the root (Compose's boundsInRoot).
	 */
	public static final Rect boundingBoxInRoot(LayoutCoordinates coordinates) {
		Intrinsics.checkNotNullParameter(coordinates, "<this>");
		return LayoutCoordinatesKt.boundsInRoot(coordinates);
	}

	/**
	 * Gives the bounds relative to the direct parent layout (Compose's boundsInParent).
	 */
	public static final Rect boundingBox(LayoutCoordinates coordinates) {
		Intrinsics.checkNotNullParameter(coordinates, "<this>");
		return LayoutCoordinatesKt.boundsInParent(coordinates);
	}


	/**
	 * Returns the furthest ancestor of the given coordinates (Compose's findRootCoordinates).
	 */
	public static final LayoutCoordinates rootOf(LayoutCoordinates coordinates) {
		return LayoutCoordinatesKt.findRootCoordinates(coordinates);
	}

	/**
	 * The parameter is ignored; W600 is the weight from which fontStyleFlags counts text as bold.
	 */
	public static final FontWeight getFontWeightConstant(FontWeight.Companion $this$fontWeightConstant) {
		return FontWeight.Companion.getW600();
	}

	public static final int fontStyleFlags(FontWeight fontWeight, int fontStyle) {
		Intrinsics.checkNotNullParameter(fontWeight, "fontWeight");
		// Example: W700 with fontStyle 1 gives encodeFlags(true, true), which is 3; W400 with
		// fontStyle 0 gives 0.
		return encodeFlags(fontWeight.compareTo(getFontWeightConstant(FontWeight.Companion)) >= 0, fontStyle == 1);
	}

	/**
	 * Bit 0 means bold and bit 1 italic, so results are 0, 1, 2 or 3.
	 */
	public static final int encodeFlags(boolean isBold, boolean isItalic) {
		int i = 0;
		if (isItalic && isBold) {
			i = 3;
		} else if (isBold) {
			i = 1;
		} else if (isItalic) {
			i = 2;
		}
		return i;
	}

	/**
	 * Reads 8192-char blocks until read returns -1; an empty reader gives an empty string, and the
	 * reader is left open.
	 */
	public static final String readAll(Reader reader) throws IOException {
		StringWriter buffer = new StringWriter();
		char[] chars = new char[8192];
		int read = reader.read(chars);
		while (read >= 0) {
			buffer.write(chars, 0, read);
			read = reader.read(chars);
		}

		String resultString = buffer.toString();
		Intrinsics.checkNotNullExpressionValue(resultString, "buffer.toString()");
		return resultString;
	}


	/**
	 * The array needs at least 16 slots: getValues fills the first nine with the row-major 3x3,
	 * which is then rewritten in place as a column-major 4x4 with an identity z axis.
	 */
	public static final void setFromMatrix(float[] $this$setFrom, Matrix matrix) {
		Intrinsics.checkNotNullParameter($this$setFrom, "$this$setFrom");
		Intrinsics.checkNotNullParameter(matrix, "matrix");
		matrix.getValues($this$setFrom);
		// Android's Matrix isn't in column-major notation.
		float m00 = $this$setFrom[Matrix.MSCALE_X];
		float m01 = $this$setFrom[Matrix.MSKEW_X];
		float m02 = $this$setFrom[Matrix.MTRANS_X]; // tx
		float m10 = $this$setFrom[Matrix.MSKEW_Y];
		float m11 = $this$setFrom[Matrix.MSCALE_Y];
		float m12 = $this$setFrom[Matrix.MTRANS_Y]; // ty
		float m20 = $this$setFrom[6];
		float m21 = $this$setFrom[7];
		float m22 = $this$setFrom[8];
		// Columns come out as (m00, m10, 0, m20), (m01, m11, 0, m21), (0, 0, 1, 0), (m02, m12, 0,
		// m22), so translation lands in slots 12 and 13.
		$this$setFrom[Matrix.MSCALE_X] = m00;
		$this$setFrom[Matrix.MSKEW_X] = m10;
		$this$setFrom[2] = 0.0f;
		$this$setFrom[3] = m20;
		$this$setFrom[Matrix.MSCALE_Y] = m01;
		$this$setFrom[5] = m11;
		$this$setFrom[6] = 0.0f;
		$this$setFrom[7] = m21;
		$this$setFrom[8] = 0.0f;
		$this$setFrom[9] = 0.0f;
		$this$setFrom[10] = 1.0f;
		$this$setFrom[11] = 0.0f;
		$this$setFrom[12] = m02;
		$this$setFrom[13] = m12;
		$this$setFrom[14] = 0.0f;
		$this$setFrom[15] = m22;
	}

	public static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * Example: 0aFF gives {0x0A, (byte) 0xFF}; odd lengths are rejected, and non-hex pairs throw
	 * NumberFormatException from parseInt.
	 */
	public static byte[] hexToBytes(String hex) {
		int len = hex.length();
		if (len % 2 != 0) {
			throw new IllegalArgumentException("Hex string has odd number of characters");
		}

		byte[] bytes = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			bytes[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
		}
		return bytes;
	}

	public static String toHexUpper(byte[] bytes, boolean stripLastZero) {
		int len = bytes.length;
		StringBuilder hex = new StringBuilder(len << 1);
		// With stripLastZero only a final 0x00 byte is dropped: {0x1A, 0x00} gives 1A, while
		// {0x00, 0x1A} gives 001A.
		for (int i = 0; i < len && !(stripLastZero && i == len - 1 && (bytes[i] & 0xFF) == 0x00); i++) {
			hex.append(HEX_UPPER[(bytes[i] & 0xF0) >>> 4])
					.append(HEX_UPPER[(bytes[i] & 0x0F)]);
		}
		return hex.toString();
	}

	public static String toHexLower(byte[] bytes) {
		int len = bytes.length;
		char[] hex = new char[len << 1];

		int i = 0;
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF stops negative bytes from indexing off the table: (byte) 0xFF
			// becomes 255 and yields ff.
			int value = bytes[j] & 0xFF;
			hex[i++] = HEX_LOWER[value >>> 4];
			hex[i++] = HEX_LOWER[value & 0xF];
		}

		return new String(hex);
	}

	public static int requirePositive(int value, String name) {
		// Zero is rejected along with negatives.
		if (value <= 0) {
			throw new IllegalArgumentException(name + " > 0 required but it was " + value);
		} else {
			return value;
		}
	}

	public static final Object failure(Throwable exception) {
		Intrinsics.checkNotNullParameter(exception, "exception");
		return new Result.Failure(exception);
	}

	public static final void throwIfFailure(Object result) {
		if (result instanceof Result.Failure) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
			// stored exception propagates unchanged.
			throw sneakyThrow(((Result.Failure) result).exception);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so it never fails.
		throw (T) thrown;
	}
}
