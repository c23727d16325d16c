/*
 * Holds two maps from integer keys to LimitSongTypeInfo, one general and one for the host mic,
 * with equals, hashCode and toString all based on both maps.
 */
package app.chorus;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class OverseasProfile {
	private final Map<Integer, LimitSongTypeInfo> limitSongTypeDic = null;
	private final Map<Integer, LimitSongTypeInfo> hostMic_limitSongTypeDic = null;

	public final Map<Integer, LimitSongTypeInfo> getHostMicLimitSongTypeDic() {
		return hostMic_limitSongTypeDic;
	}

	public final Map<Integer, LimitSongTypeInfo> getLimitSongTypeDic() {
		return limitSongTypeDic;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof OverseasProfile)) {
			return false;
		}
		OverseasProfile other = (OverseasProfile) obj;
		// Intrinsics.areEqual treats two null maps as equal and otherwise calls equals, so maps
		// with the same entries match.
		if (!Intrinsics.areEqual(this.limitSongTypeDic, other.limitSongTypeDic)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.hostMic_limitSongTypeDic, other.hostMic_limitSongTypeDic)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		Map<Integer, LimitSongTypeInfo> map = this.limitSongTypeDic;
		// A null map hashes as 0; the first hash is multiplied by 31 before the second is added,
		// so two null maps give 0.
		int hashCode = (map == null ? 0 : map.hashCode()) * 31;
		Map<Integer, LimitSongTypeInfo> map2 = this.hostMic_limitSongTypeDic;
		return hashCode + (map2 != null ? map2.hashCode() : 0);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("OverseasProfile(");
		sb.append("limitSongTypeDic=");
		sb.append(this.limitSongTypeDic);
		sb.append(", ");
		sb.append("hostMic_limitSongTypeDic=");
		sb.append(this.hostMic_limitSongTypeDic);
		sb.append(')');
		return sb.toString();
	}
}
