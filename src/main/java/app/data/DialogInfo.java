/*
 * Gson-mapped dialog data under short JSON keys: a type, a code and a message, plus two buttons,
 * each with a label and a command string.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class DialogInfo {

	@SerializedName("a")
	public String mType;
	@SerializedName("o")
	public String mCode;
	@SerializedName("b")
	public String mMessage;
	@SerializedName("btn1")
	public String mPositive;
	@SerializedName("btn2")
	public String mNegtive;
	@SerializedName("bl1")
	public String mPositiveCmd;
	@SerializedName("bl2")
	public String mNegtiveCmd;

}
