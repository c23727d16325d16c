/*
 * Pairs a command name with an extra string, read from the JSON keys comm and a (or dataInfo), and
 * offers a transient data slot that callers may attach after reading. equals, hashCode and
 * toString use only command and extra, so two commands with different attached data still count as
 * equal. The data slot is transient, so Gson neither writes nor reads it by default.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class WebClientCommand {

	public static final class Companion {
		private Companion() {
			super();
		}
	}
	
	/**
	 * The single shared instance of the empty Companion type, whose private constructor allows no
	 * other instance.
	 */
	public static final Companion Companion = new Companion();
	public static final String CMD_SYSTEM_MESSAGE = "m_kge_room_system_msg";
	public static final String CMD_NOTIFY_REWARD_RES = "notify_konline_reward_res";

	@SerializedName(value = "comm")
	private final String command;
	
	@SerializedName(value = "a", alternate = "dataInfo")
	private final String extra;
	private transient Object data;

	public WebClientCommand(String command, String extra) {
		super();
		this.command = command;
		this.extra = extra;
	}

	public final String getCommand() {
		return this.command;
	}

	public final String getExtra() {
		return this.extra;
	}

	public final Object getData() {
		return this.data;
	}

	public final void setData(Object data) {
		this.data = data;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof WebClientCommand)) {
				return false;
			} else {
				WebClientCommand that = (WebClientCommand) other;
				if (!Objects.equals(this.command, that.command)) {
					return false;
				} else {
					if (!Objects.equals(this.extra, that.extra)) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Computes 31 × hash(command) + hash(extra), with null counting as 0; for example, both null
	 * gives 0.
	 */
	@Override
	public int hashCode() {
		String value = this.command;
		int result = (value != null ? value.hashCode() : 0) * 31;
		value = this.extra;
		return result + (value != null ? value.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "WebClientCommand(command=" + this.command + ", extra=" + this.extra + ")";
	}
}
