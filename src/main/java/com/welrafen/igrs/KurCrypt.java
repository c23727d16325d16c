/*
 * Encrypts or decrypts a byte range in place with an RC4-style keystream, keyed either by a
 * built-in default key or by a password. Each static crypt method builds one instance, whose
 * constructor runs the key schedule into theSbox. It then passes the data through the private
 * crypt in 256-byte chunks. Each chunk starts again from a copy of the unchanged key-scheduled
 * S-box, so every chunk gets the same keystream, and running the same call twice restores the
 * original bytes.
 */
package com.welrafen.igrs;

public class KurCrypt {
	private static byte[] defKey = "1b7d4fg8a34d2fg3".getBytes();
	private byte[]        theSbox = new byte[257];

	private KurCrypt(byte[] key) {
		this.initialSBox(key);
	}

	// RC4-style keystream applied with XOR to data[shift .. shift+size)
	private void crypt(byte[] data, int size, int shift) {
		// Working on a copy leaves theSbox as the key schedule left it, so the keystream restarts
		// at every call.
		byte[] sbox = new byte[257];
		
		System.arraycopy(this.theSbox, 0, sbox, 0, 257);
		
		int sj = 0;
		int si = 0;
		
		for (int i = 0; i < size; ++i) {
			si = (si + 1) % 256;
			sj = (sj + (sbox[si] & 0xFF)) % 256;
			byte temp = sbox[si];
			sbox[si] = sbox[sj];
			sbox[sj] = temp;
			
			int q = (sbox[si] & 0xFF) + (sbox[sj] & 0xFF);
			
			// q can reach 255 + 255 = 510, hence the modulo.
			byte keyByte = sbox[q % 256];
			
			data[shift + i] = (byte) (data[shift + i] ^ keyByte);
		}
	}

	private void initialSBox(byte[] key) {
		byte[] buf = new byte[257];
		
		for (int i = 0; i < 257; ++i) {
			this.theSbox[i] = 0;
			buf[i] = 0;
		}
		
		for (int i = 0; i < 256; ++i) {
			this.theSbox[i] = (byte)i;
		}
		
		int ii = 0;
		int i = 0;
		int j = 0;
		// An empty key makes key[0] throw ArrayIndexOutOfBoundsException in the loop below. For
		// example, a 3-byte key fills buf as k0 k1 k2 k0 k1 k2 and so on.
		int b = key.length;
		
		// repeat the key to fill 256 bytes
		while (i < 256) {
			if (ii == b) {
				ii = 0;
			}
			
			int t1 = ii;
			ii = t1 + 1;
			
			byte keyByte = key[t1];
			int t = i;
			i = t + 1;
			
			buf[t] = keyByte;
		}
		
		for (i = 0; i < 256; ++i) {
			// Together with the next two lines this computes j = (j + S[i] + buf[i]) mod 256;
			// taking the modulo in two steps gives the same result.
			int q = (j + (theSbox[i] & 0xFF)) % 256;
			int d = (buf[i] & 0xFF) + q;
			j = d % 256;
			byte t = this.theSbox[i];
			this.theSbox[i] = this.theSbox[j];
			this.theSbox[j] = t;
		}
	}

	public static void crypt(byte[] data, int size) {
		KurCrypt k = new KurCrypt(defKey);
		
		// Example: size 600 gives chunks of 256, 256 and 88 at offsets 0, 256 and 512, while a
		// size of 0 or less does nothing.
		for (int i = 0; i < size;) {
			int sz = size - i;
			
			if (sz >= 256) {
				sz = 256;
			}
			
			k.crypt(data, sz, i);
			i += sz;
		}
	}

	public static void crypt(byte[] data, int size, String password) {
		// getBytes uses the platform default charset, so the same password can produce a different
		// key on another platform.
		KurCrypt k = new KurCrypt(password.getBytes());
		
		for (int i = 0; i < size;) {
			int sz = size - i;
			
			if (sz >= 256) {
				sz = 256;
			}
			
			k.crypt(data, sz, i);
			i += sz;
		}
	}
}
