package app.data;

import json.FieldAlias;

/**
 * Dialog text and button labels with their commands, read by json key alias.
 */
public class DialogInfo {

	@FieldAlias("a")
	public String mType;
	@FieldAlias("o")
	public String mCode;
	@FieldAlias("b")
	public String mMessage;
	@FieldAlias("btn1")
	public String mPositive;
	@FieldAlias("btn2")
	public String mNegtive;
	@FieldAlias("bl1")
	public String mPositiveCmd;
	@FieldAlias("bl2")
	public String mNegtiveCmd;

}
