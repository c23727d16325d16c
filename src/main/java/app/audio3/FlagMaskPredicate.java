/*
 * A predicate over an integer: true when mask is -1, or when every set bit of the value is also
 * set in mask. For example, mask 6 accepts 4 but rejects 5.
 */
package app.audio3;

import kotlin.jvm.functions.Function1;

public final class FlagMaskPredicate extends cq.Lambda implements Function1 {
	public final int mask;

	@Override
	public Object invoke(Object obj) {
		int intValue = ((Number) obj).intValue();
		int i = this.mask;
		return Boolean.valueOf(-1 == i || intValue == (i & intValue));
	}

	public FlagMaskPredicate(int i) {
		super(1);
		this.mask = i;
	}
}
