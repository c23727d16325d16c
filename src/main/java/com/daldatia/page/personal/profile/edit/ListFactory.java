/*
 * Returns a new empty ArrayList on each invoke, which serves as the lazy initializer for the
 * editor's selected label ids.
 */
package com.daldatia.page.personal.profile.edit;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

import java.util.ArrayList;

public final class ListFactory extends Lambda implements Function0 {
   public static final ListFactory INSTANCE = new ListFactory();

   public ListFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new ArrayList<>();
   }
}
