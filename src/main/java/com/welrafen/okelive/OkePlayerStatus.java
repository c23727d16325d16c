/*
 * Interface fields are implicitly static final; the values skip 1 and 2.
 */
package com.welrafen.okelive;

public interface OkePlayerStatus {
	public int Close = 0;
	public int Play = 3;
	public int Pause = 4;
	public int Buffing = 5;
}
