/*
 * A no-argument Kotlin function object that finishes the held WelriNixActivity when invoked, for
 * use where a Function0 callback is expected.
 */
package com.daldatia.page.importsong.pc;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class WelriNixFinishAction extends Lambda implements Function0<Unit> {
	public final WelriNixActivity activity;
	
	@Override
	public Unit invoke() {
		this.activity.finish();
		return Unit.INSTANCE;
	}
	
	public WelriNixFinishAction(WelriNixActivity activity) {
		super(0);
		this.activity = activity;
	}
}
