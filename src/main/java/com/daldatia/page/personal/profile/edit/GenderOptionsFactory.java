/*
 * Builds the gender choices for the profile editor's action sheet: a fresh list with id 0 for the
 * man string and id 1 for the women string.
 */
package com.daldatia.page.personal.profile.edit;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;

import app.util.AppUtils;

import cq.Lambda;

import app.data.ItemSpec;

import java.util.ArrayList;

public final class GenderOptionsFactory extends Lambda implements Function0 {
   public static final GenderOptionsFactory INSTANCE = new GenderOptionsFactory();

   public GenderOptionsFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      ArrayList items = new ArrayList<>();
      items.add(new ItemSpec(0, AppUtils.getStringById(R.string.man_str)));
      items.add(new ItemSpec(1, AppUtils.getStringById(R.string.women_str)));
      return items;
   }
}
