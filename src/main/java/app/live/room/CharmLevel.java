/*
 * Gson model of a charm level with two image URLs, an icon URL and two level labels. It has only
 * getters, so values are set by deserialization, and equals, hashCode and toString all cover the
 * same five fields, so two levels parsed from identical JSON compare equal.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class CharmLevel {
	
	@SerializedName("level_bg_image_url")
	private String backgroundUrl;

	@SerializedName("icon_url")
	private String iconUrl;

	/**
	 * Filled from "atten_simp", or from "level_simp" when the JSON uses that name instead.
	 */
	@SerializedName(value = "atten_simp", alternate = "level_simp")
	private String levelCN;

	@SerializedName("charm_level_label_img")
	private String levelLabelImg;

	@SerializedName("level_tra")
	private String levelTW;

	
	public CharmLevel() {}

	
	public final String getBackgroundUrl() {
		return this.backgroundUrl;
	}

	
	public final String getIconUrl() {
		return this.iconUrl;
	}

	
	public final String getLevelCn() {
		return this.levelCN;
	}

	
	public final String getLevelLabelImg() {
		return this.levelLabelImg;
	}

	
	public final String getLevelTw() {
		return this.levelTW;
	}
	
	
	  @Override
	  public boolean equals(Object paramObject) {
		boolean bool = true;
		// The same instance is equal at once; otherwise every field must match, with two nulls
		// counting as equal.
		if (this != paramObject) {
		  if (!(paramObject instanceof CharmLevel))
			return false; 
		  if (!Objects.equals(this.levelCN, ((CharmLevel)paramObject).levelCN) ? true : false)
			return false; 
		  if (!Objects.equals(this.iconUrl, ((CharmLevel)paramObject).iconUrl) ? true : false)
			return false; 
		  if (!Objects.equals(this.backgroundUrl, ((CharmLevel)paramObject).backgroundUrl) ? true : false)
			return false; 
		  if (!Objects.equals(this.levelTW, ((CharmLevel)paramObject).levelTW) ? true : false)
			return false; 
		  if (!Objects.equals(this.levelLabelImg, ((CharmLevel)paramObject).levelLabelImg)) {
			
			return false;
		  }
		} 
		return bool;
	  }

	  @Override
	  public int hashCode() {
		// Nulls contribute 0; fields are folded in the order levelCN, iconUrl, backgroundUrl,
		// levelTW, levelLabelImg, each step multiplying by 31, so all-null fields give 0.
		int i2, i3, i4, i5, i1 = 0;
		String str = this.levelCN;
		if (str != null) {
		  i5 = str.hashCode();
		} else {
		  i5 = 0;
		} 
		str = this.iconUrl;
		if (str != null) {
		  i4 = str.hashCode();
		} else {
		  i4 = 0;
		} 
		str = this.backgroundUrl;
		if (str != null) {
		  i3 = str.hashCode();
		} else {
		  i3 = 0;
		} 
		str = this.levelTW;
		if (str != null) {
		  i2 = str.hashCode();
		} else {
		  i2 = 0;
		} 
		str = this.levelLabelImg;
		if (str != null)
		  i1 = str.hashCode(); 
		// E.g. with only levelLabelImg set to a string of hash 7 the result is 7; with only
		// levelCN of hash 1 it is 31^4 = 923521.
		return (((i5 * 31 + i4) * 31 + i3) * 31 + i2) * 31 + i1;
	  }
	  
	  @Override
	  public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CharmLevel(levelCN=");
		stringBuilder.append(this.levelCN);
		stringBuilder.append(", iconUrl=");
		stringBuilder.append(this.iconUrl);
		stringBuilder.append(", backgroundUrl=");
		stringBuilder.append(this.backgroundUrl);
		stringBuilder.append(", levelTW=");
		stringBuilder.append(this.levelTW);
		stringBuilder.append(", levelLabelImg=");
		stringBuilder.append(this.levelLabelImg);
		stringBuilder.append(')');
		return stringBuilder.toString();
	  }
}
