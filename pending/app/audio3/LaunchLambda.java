package app.audio3;

import kotlin.jvm.functions.Function1;

public final class LaunchLambda extends cq.Lambda implements Function1 {
	public static final LaunchLambda INSTANCE = new LaunchLambda();

	@Override
	public Object invoke(Object o) {
		pp.n_2 argument = (pp.n_2) o;
		cq.l_2.g(argument, "it");
		return lq.i0_2.l(new LaunchBody(argument, null));
	}

	public LaunchLambda() {
		super(1);
	}
}
