/*
 * Wraps an activity as a Kotlin no-argument function that finishes the activity when invoked and
 * returns null.
 */
package com.daldatia.page.userspacecenter.wrapper;

import kotlin.jvm.functions.Function0;

public final class ActivityFinisher implements Function0 {
  public final WrapperActivity activity;

  public ActivityFinisher(WrapperActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final Object invoke() {
    activity.finish();
    return null;
  }
}
