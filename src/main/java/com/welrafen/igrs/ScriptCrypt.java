/*
 * Static helpers that unscramble album data and split script bytes into commands. decodeAlbum
 * works in 256-byte blocks. For each block, decodeAlbumBlock first swaps each adjacent byte pair
 * and then XORs the block with the device id.
 */
package com.welrafen.igrs;

import java.util.Vector;

public class ScriptCrypt {
	public static void decodeAlbum(byte[] data, byte[] devId) {
		int i = 0;
		byte[] t = new byte[256];
		
		// Only whole blocks are processed: with 600 bytes, the blocks at 0 and 256 change and
		// bytes 512 to 599 stay as they are.
		while (i <= data.length - 256) {
			System.arraycopy(data, i, t, 0, 256);
			decodeAlbumBlock(t, devId);
			System.arraycopy(t, 0, data, i, 256);
			i += 256;
		}
	}

	
	public static void decodeAlbumBlock(byte[] data, byte[] devId) {
		swap(data, (byte)2);
		xorDevId(data, devId);
	}
	
	
	public static Vector<Script> getScriptList(byte[] data) {
		Vector<Script> v = new Vector<Script>();
		
		int i = 0;
		// A trailing odd byte is ignored, so 5 bytes give two scripts.
		while (i < data.length - 1) {
			Script s = new Script();
			s.setCommand(data[i]);
			s.setValue(data[i+1]);
			v.addElement(s);
			i += 2;
		}
		
		return v;
	}
	
	
	public static void swap(byte[] data, byte swapSize) {
		if (data.length < swapSize) return;
		
		byte[] t = new byte[swapSize];
		
		int i = 0;
		while (i <= data.length - swapSize) {
			System.arraycopy(data, i, t, 0, swapSize);
			// Swaps the first half of each full block with the second half. For odd sizes the
			// middle byte stays put: size 5 swaps 0 with 3 and 1 with 4.
			for (int k = 0; k < swapSize / 2; ++k) {
				int x = k + swapSize / 2;
				if (swapSize % 2 != 0) x += 1;
				byte b = t[k];
				t[k] = t[x];
				t[x] = b;
			}
			System.arraycopy(t, 0, data, i, swapSize);
			
			i += swapSize;
		}
	}
	
	
	public static void xorDevId(byte[] data, byte[] devId) {
		int i = 0;
		
		for (int j = 0; j < data.length; ++j) {
			data[j] = (byte)(data[j] ^ devId[i++]);
			// Only the first 23 bytes of devId are used, in a repeating cycle, so devId needs at
			// least 23 bytes unless data is shorter.
			if (i >= 23) i = 0;
		}
	}
}
