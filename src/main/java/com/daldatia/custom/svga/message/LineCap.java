/*
 * Maps the stroke line-cap codes of a Wire protobuf message to Android Paint caps. Each constant
 * pairs its wire number, which getValue returns for encoding, with a Paint.Cap that toPaintCap
 * hands to drawing code. ADAPTER lets Wire read and write the enum, and fromValue turns a wire
 * number back into a constant.
 */
package com.daldatia.custom.svga.message;

import android.graphics.Paint;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LineCap implements WireEnum {
   BUTT(0, Paint.Cap.BUTT),
   ROUND(1, Paint.Cap.ROUND),
   SQUARE(2, Paint.Cap.SQUARE);

   public static final LineCap.Companion Companion;
   public static final ProtoAdapter<LineCap> ADAPTER;
   private final int value;
   private final Paint.Cap cap;

   static {
      Companion = new LineCap.Companion((DefaultConstructorMarker)null);
      ProtoAdapter<LineCap> adapter = ProtoAdapter.newEnumAdapter(LineCap.class);
      // Fails at class load with the quoted expression text if the adapter comes back null.
      Intrinsics.checkNotNullExpressionValue(adapter, "newEnumAdapter(LineCap::class.java)");
      ADAPTER = adapter;
   }

   private LineCap(int value, Paint.Cap cap) {
      this.value = value;
      this.cap = cap;
   }

   @Override
   public int getValue() {
      return this.value;
   }

   public final Paint.Cap toPaintCap() {
      return this.cap;
   }

   /**
    * Delegates to Companion.fromValue, so both entry points share one lookup.
    */
   public static  final LineCap fromValue(int value) {
      return Companion.fromValue(value);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final LineCap fromValue(int value) {
         LineCap result;
         // Any number other than 0, 1 or 2 yields null; for example fromValue(3) returns null, so
         // callers must handle an unknown cap.
         if (value != 0) {
            if (value != 1) {
               if (value != 2) {
                  result = null;
               } else {
                  result = LineCap.SQUARE;
               }
            } else {
               result = LineCap.ROUND;
            }
         } else {
            result = LineCap.BUTT;
         }

         return result;
      }

   }
}
