/*
 * Adds an experience level and a decoration string to RoomUser. equals and hashCode use only these
 * two fields, so managers with different user ids, names or avatars but the same level and
 * decoration compare equal.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class RoomManager extends RoomUser {
	@SerializedName("expLevel")
	  private String expLevel;

	/**
	 * Has no serialized-name annotation, so Gson matches it by the field name userDecorate.
	 */
	private String userDecorate;

	public RoomManager() {
	}
	  
	  
	  public final String getUserDecorate() {
		return this.userDecorate;
	  }
	  
	  @Override
	  public boolean equals(Object paramObject) {
		boolean bool = true;
		if (this != paramObject) {
		  if (!(paramObject instanceof RoomManager))
			return false; 
		  RoomManager roomManager = (RoomManager)paramObject;
		  if (!Objects.equals(this.expLevel, roomManager.expLevel) ? true : false)
			return false; 
		  if (!Objects.equals(this.userDecorate, roomManager.userDecorate) ? true : false) {
			
			return false;
		  }
		} 
		return bool;
	  }

	  @Override
	  public int hashCode() {
		int i2, i = 0;
		String str = this.expLevel;
		if (str != null) {
		  i2 = str.hashCode();
		} else {
		  i2 = 0;
		} 
		str = this.userDecorate;
		if (str != null)
		  i = str.hashCode(); 
		// Null fields count as 0, so a manager with both fields null hashes to 0.
		return i2 * 31 + i;
	  }
	  
	  @Override
	  public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("RoomManager(expLevel=");
		stringBuilder.append(this.expLevel);
		stringBuilder.append(", userDecorate=");
		stringBuilder.append(this.userDecorate);
		stringBuilder.append(')');
		return stringBuilder.toString();
	  }
}
