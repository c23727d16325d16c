/*
 * Holds per-song volume and pitch settings, with defaults of 1 for song volume, 1.5 for mic volume
 * and 0 for pitch shift.
 */
package app.song;

public class SongSettingInfo {

	public String songId = null;
	public float songVolume = 1f;
	public float micVolume = 1.5F;
	public int pitchShifter = 0;

	/**
	 * A null songId prints as 'null' between the quotes.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("SongSettingInfo{");
		sb.append("songId='").append(songId).append('\'');
		sb.append(", songVolume=").append(songVolume);
		sb.append(", micVolume=").append(micVolume);
		sb.append(", pitchShifter=").append(pitchShifter);
		sb.append('}');
		return sb.toString();
	}
}
