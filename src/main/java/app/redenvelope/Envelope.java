/*
 * Wraps a single envelope text as a response value. Equality, hash and string form all come from
 * that one field, so two instances whose texts are equal (or both null) compare equal and hash
 * alike.
 */
package app.redenvelope;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

public final class Envelope extends BaseResponse2 {
	private String envelopeText;

	public final String getEnvelopeText() {
		return envelopeText;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Envelope)) {
			return false;
		} else {
			Envelope that = (Envelope)other;
			if (!Intrinsics.areEqual(this.envelopeText, that.envelopeText)) {
				return false;
			}

			return true;
		}
	}

	@Override
	public int hashCode() {
		String text = this.envelopeText;
		// A null text hashes to 0. This matches equals, which treats two nulls as equal.
		int hashCode = text == null ? 0 : text.hashCode();

		return hashCode;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Envelope(envelopeText=");
		builder.append(this.envelopeText);
		builder.append(')');
		return builder.toString();
	}
}
