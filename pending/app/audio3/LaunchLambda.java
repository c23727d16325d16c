/*
 * A one-argument function held as a single shared instance: it casts its argument to pp.n_2,
 * rejects null, wraps it in a new LaunchBody and returns what lq.i0_2.l gives for that body.
 */
package app.audio3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchLambda extends cq.Lambda implements Function1 {
	public static final LaunchLambda INSTANCE = new LaunchLambda();

	@Override
	public Object invoke(Object o) {
		pp.n_2 argument = (pp.n_2) o;
		Intrinsics.checkNotNullParameter(argument, "it");
		return lq.i0_2.l(new LaunchBody(argument, null));
	}

	public LaunchLambda() {
		super(1);
	}
}
