/*
 * Stateless helpers that pack integers into byte arrays and read them back. Some treat the first
 * byte as most significant and others as least significant. Most index fixed positions, so shorter
 * arrays throw, while toLong and toLonglong treat missing bytes as zero.
 */
package com.welrafen.igrs;

public class ByteArrayToNumeral {
	/**
	 * b[0] is the most significant byte, and each term is masked to its own byte lane so sign bits
	 * of negative bytes do not spill; {0x12,0x34,0x56,0x78} gives 0x12345678.
	 */
	public static int byte2Int(byte[] b) {
		int res = b[3] & 0xFF | (b[2] << 8) & 0xFF00 | (256 * b[1] << 8)
				& 0xFF0000 | (65536 * b[0] << 8) & 0xFF000000;
		return res;
	}
	
	/**
	 * Same as byte2Int with b[0] least significant: {0x78,0x56,0x34,0x12} gives 0x12345678.
	 */
	public static int byte2Int2(byte[] b) {
		int res = b[0] & 0xFF | (b[1] << 8) & 0xFF00 | (256 * b[2] << 8)
				& 0xFF0000 | (65536 * b[3] << 8) & 0xFF000000;
		return res;
	}

	/**
	 * Keeps the low 16 bits of byte2Int, which come from b[2] and b[3].
	 */
	public static short byte42short(byte[] b) {
		int res = byte2Int(b);
		return (short) res;
	}
	public static short byte42short2(byte[] b) {
		return b[0];
	}

	/**
	 * Unsigned little-endian value held in a long, so {0xFF,0xFF,0xFF,0xFF} gives 4294967295
	 * rather than -1.
	 */
	public static long toLong(byte[] bRefArr) {
		long iOutcome = 0;
		long[] arr = new long[4];

		for (int i = 0; i < 4; i++) {
			if (i < bRefArr.length) {
				arr[i] = bRefArr[i] & 0xFF;
				if (arr[i] < 0)
					arr[i] += 256;
			}
		}
		iOutcome = arr[3] * 16777216 + arr[2] * 65536 + arr[1] * 256 + arr[0];

		return iOutcome;
	}

	/**
	 * Eight-byte little-endian form; a top byte of 0x80 or more gives a negative result, the same
	 * bits read as a signed long.
	 */
	public static long toLonglong(byte[] bRefArr) {
		long iOutcome = 0;
		long[] arr = new long[8];

		for (int i = 0; i < 8; i++) {
			if (i < bRefArr.length) {
				arr[i] = bRefArr[i] & 0xFF;
				if (arr[i] < 0)
					arr[i] += 256;
			}
		}
		iOutcome = arr[7] * 72057594037927936l + arr[6] * 281474976710656l
				+ arr[5] * 1099511627776l + arr[4] * 4294967296l + arr[3]
				* 16777216 + arr[2] * 65536 + arr[1] * 256 + arr[0];

		return iOutcome;
	}

	/**
	 * Little-endian: {0x34,0x12} gives 0x1234, and the final cast turns sums above 32767 negative.
	 */
	public static short toShort(byte[] b) {
		short res = 0;

		short[] arr = new short[2];

		for (int i = 0; i < 2; i++) {
			arr[i] = b[i];
			if (arr[i] < 0)
				arr[i] += 256;
		}

		res = (short) (arr[1] * 256 + arr[0]);
		return res;
	}

	/**
	 * Big-endian: 0x12345678 becomes {0x12,0x34,0x56,0x78}; each cast keeps the low 8 bits of its
	 * shift.
	 */
	public static byte[] int2byte(int res) {
		byte[] target = new byte[4];

		target[0] = (byte) (res >> 24);
		target[1] = (byte) (res >> 16);
		target[2] = (byte) (res >> 8);
		target[3] = (byte) res;

		return target;
	}

	/**
	 * Reverse order of int2byte: 0x12345678 becomes {0x78,0x56,0x34,0x12}.
	 */
	public static byte[] int2byte2(int res) {
		byte[] target = new byte[4];

		target[3] = (byte) (res >> 24);
		target[2] = (byte) (res >> 16);
		target[1] = (byte) (res >> 8);
		target[0] = (byte) res;

		return target;
	}

	public static byte[] short24byte(short res) {
		byte[] target = new byte[4];

		target[3] = (byte) (res >> 24);

		return target;
	}

	public static byte[] short24byte2(short res) {
		byte[] target = new byte[4];

		target[0] = (byte) res;

		return target;
	}

	/**
	 * Low byte first: 0x1234 becomes {0x34,0x12}.
	 */
	public static byte[] short2byte(short res) {
		byte[] target = new byte[2];

		target[0] = (byte) (res & 0xff);
		target[1] = (byte) ((res & 0xff00) >> 8);

		return target;
	}

	/**
	 * High byte first: 0x1234 becomes {0x12,0x34}.
	 */
	public static byte[] short2byte2(short res) {
		byte[] target = new byte[2];

		target[0] = (byte) ((res & 0xff00) >> 8);
		target[1] = (byte) (res & 0xff);

		return target;
	}

	public static byte[] LonglongToByteArray(long iSource) {
		int tblen = 8;
		byte[] bLocalArr = new byte[tblen];
		for (int i = 0; i < 8; i++) {
			// The long literal 0xFFl lets the mask shift reach bit 63; byte i holds bits 8i to
			// 8i+7.
			bLocalArr[i] = (byte) ((iSource & (0xFFl << (i * 8))) >> (8 * i));
		}
		return bLocalArr;
	}

	/**
	 * Keeps only the lowest four bytes of iSource, low byte first.
	 */
	public static byte[] toByteArray(long iSource) {
		int tblen = 4;
		byte[] bLocalArr = new byte[tblen];
		for (int i = 0; i < 4; i++) {
			bLocalArr[i] = (byte) ((iSource & (0xFF << (i * 8))) >> (8 * i));
		}
		return bLocalArr;
	}
}
