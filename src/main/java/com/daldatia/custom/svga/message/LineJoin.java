/*
 * Maps the stroke line-join codes of a Wire protobuf message to Android Paint joins. Each constant
 * pairs its wire number, which getValue returns for encoding, with a Paint.Join that toPaintJoin
 * hands to drawing code. ADAPTER lets Wire read and write the enum, and fromValue turns a wire
 * number back into a constant.
 */
package com.daldatia.custom.svga.message;

import android.graphics.Paint;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum  LineJoin implements WireEnum {
   MITER(0, Paint.Join.MITER),
   ROUND(1, Paint.Join.ROUND),
   BEVEL(2, Paint.Join.BEVEL);
   public static final LineJoin.Companion Companion;
   public static final ProtoAdapter<LineJoin> ADAPTER;
   private final int value;
   private final Paint.Join join;

   static {
      Companion = new LineJoin.Companion((DefaultConstructorMarker)null);
      ProtoAdapter<LineJoin> adapter = ProtoAdapter.newEnumAdapter(LineJoin.class);
      // Fails at class load with the quoted expression text if the adapter comes back null.
      Intrinsics.checkNotNullExpressionValue(adapter, "newEnumAdapter(LineJoin::class.java)");
      ADAPTER = adapter;
   }

   private LineJoin(int value, Paint.Join join) {
      this.value = value;
      this.join = join;
   }

   @Override
   public int getValue() {
      return this.value;
   }

   public final Paint.Join toPaintJoin() {
      return this.join;
   }

   /**
    * Delegates to Companion.fromValue, so both entry points share one lookup.
    */
   public static  final LineJoin fromValue(int value) {
      return Companion.fromValue(value);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final LineJoin fromValue(int value) {
         LineJoin result;
         // Any number other than 0, 1 or 2 yields null; for example fromValue(5) returns null, so
         // callers must handle an unknown join.
         if (value != 0) {
            if (value != 1) {
               if (value != 2) {
                  result = null;
               } else {
                  result = LineJoin.BEVEL;
               }
            } else {
               result = LineJoin.ROUND;
            }
         } else {
            result = LineJoin.MITER;
         }

         return result;
      }

   }
}
