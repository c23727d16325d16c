/*
 * A single script step holding one command byte and one value byte, as ScriptCrypt.getScriptList
 * reads them in pairs.
 */
package com.welrafen.igrs;

class Script {
	private byte command;
	private byte value;
	
	
	public byte getCommand() {
		return this.command;
	}
	
	
	public byte getValue() {
		return this.value;
	}
	
	
	public void setCommand(byte aCmd) {
		this.command = aCmd;
	}
	
	
	public void setValue(byte aValue) {
		this.value = aValue;
	}
}
