/*
 * Decodes bytes as UTF-16 little-endian units, two per char: {0x41,0x00} gives "A"; an odd length
 * throws.
 */
package com.welrafen.igrs;

public class CommFunc {
	public static final String unicodeBufToStr(byte[] buf) {
		StringBuffer strbuf = new StringBuffer("");
		int index = 0;
		while (index < buf.length) {
			strbuf.append((char) (((buf[index++] & 0xff) | ((buf[index++] << 8) & 0xff00))));
		}
		return strbuf.toString();
	}

}
