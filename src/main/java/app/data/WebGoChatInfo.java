/*
 * Holds a user id, name, icon and type string, and maps the type to a numeric chat kind. Equality
 * and hashing cover all four fields and accept nulls, so two instances with matching nulls are
 * equal.
 */
package app.data;

import java.util.Objects;

public final class WebGoChatInfo {
	private String uid;
	private String uname;
	private String uicon;
	private String type;
	
	/**
	 * Maps type "0" to 2 and "1" to 3. Any other value, null included, throws a RuntimeException
	 * naming the value, so callers must hold one of the two known types before asking.
	 */
	public final int getChatType() {
		byte chatType;
		if (Objects.equals(this.type, "0")) {
			chatType = 2;
		} else {
			if (!Objects.equals(this.type, "1")) {
				throw new RuntimeException("unknown type: " + this.type);
			}

			chatType = 3;
		}

		return chatType;
	}

	public final String getUicon() {
		return this.uicon;
	}

	public final String getUid() {
		return this.uid;
	}

	public final String getUname() {
		return this.uname;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof WebGoChatInfo)) {
				return false;
			} else {
				WebGoChatInfo that = (WebGoChatInfo) other;
				if (!Objects.equals(this.uid, that.uid)) {
					return false;
				} else {
					if (!Objects.equals(this.uname, that.uname)) {
						return false;
					} else {
						if (!Objects.equals(this.uicon, that.uicon)) {
							return false;
						} else {
							if (!Objects.equals(this.type, that.type)) {
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Folds the four field hashes as ((uid × 31 + uname) × 31 + uicon) × 31 + type; with every
	 * field null the result is 0.
	 */
	@Override
	public int hashCode() {
		// Null fields hash as 0, in line with equals, which accepts
		// nulls.
		int result = Objects.hashCode(this.uid) * 31;
		String value = this.uname;
		result = (result + Objects.hashCode(value)) * 31;
		value = this.uicon;
		result = (result + Objects.hashCode(value)) * 31;
		value = this.type;
		return result + Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return "WebGoChatInfo(uid=" + this.uid + ", uname=" + this.uname + ", uicon=" + this.uicon + ", type=" + this.type
				+ ")";
	}
}
