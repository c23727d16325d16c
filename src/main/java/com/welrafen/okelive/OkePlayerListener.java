/*
 * Single callback that reports a player status change as an int.
 */
package com.welrafen.okelive;

public interface OkePlayerListener {
	public void onOkePlayStatusChange(int status);
}
