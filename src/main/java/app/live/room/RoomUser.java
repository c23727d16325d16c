/*
 * Serializable Gson model of a room user whose three fields accept several JSON names, including
 * the short keys a2, a3 and a4; the RoomUserInfo2 getters return the same fields as the plain
 * getters.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomUser implements Serializable, RoomUserInfo2 {
	@SerializedName(alternate = {"a4", "headImgUrl"}, value = "headUrl")
	private String headUrl;
	
	@SerializedName(alternate = {"a3", "nickName"}, value = "nickname")
	private String nickName;
	
	@SerializedName(alternate = "a2", value = "userId")
	private String roomUserId = "0";

	
	public RoomUser() {}
	
	public final String getHeadUrl() {
		return this.headUrl;
	}

	
	public final String getNickName() {
		return this.nickName;
	}

	
	@Override
	public String getRoomUserIcon() {
		return this.headUrl;
	}

	
	@Override
	public String getRoomUserId() {
		return this.roomUserId;
	}

	
	@Override
	public String getRoomUserName() {
		return this.nickName;
	}

	
	public final void setHeadUrl(String s) {
		this.headUrl = s;
	}

	
	public final void setNickName(String s) {
		this.nickName = s;
	}

	
	public void setRoomUserId(String s) {
		this.roomUserId = s;
	}
}
