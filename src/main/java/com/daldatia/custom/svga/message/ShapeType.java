/*
 * Lists the shape kinds carried in a Wire protobuf message, each tied to its wire number. getValue
 * supplies that number for encoding, ADAPTER lets Wire read and write the enum, and fromValue maps
 * a number back to a constant.
 */
package com.daldatia.custom.svga.message;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ShapeType implements WireEnum {
   PATH(0),
   RECT(1),
   ELLIPSE(2),
   KEEP(3);

   public static final ShapeType.Companion Companion;
   public static final ProtoAdapter<ShapeType> ADAPTER;
   private final int value;

   static {
      Companion = new ShapeType.Companion((DefaultConstructorMarker)null);
      ProtoAdapter<ShapeType> adapter = ProtoAdapter.newEnumAdapter(ShapeType.class);
      // Fails at class load with the quoted expression text if the adapter comes back null.
      Intrinsics.checkNotNullExpressionValue(adapter, "newEnumAdapter(ShapeType::class.java)");
      ADAPTER = adapter;
   }

   private ShapeType(int value) {
      this.value = value;
   }

   @Override
   public int getValue() {
      return this.value;
   }

   /**
    * Delegates to Companion.fromValue, so both entry points share one lookup.
    */
   public static  final ShapeType fromValue(int value) {
      return Companion.fromValue(value);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final ShapeType fromValue(int value) {
         ShapeType result;
         // Only 0 to 3 are known; any other number, such as 4 or -1, yields null, so callers must
         // handle an unknown shape kind.
         if (value != 0) {
            if (value != 1) {
               if (value != 2) {
                  if (value != 3) {
                     result = null;
                  } else {
                     result = ShapeType.KEEP;
                  }
               } else {
                  result = ShapeType.ELLIPSE;
               }
            } else {
               result = ShapeType.RECT;
            }
         } else {
            result = ShapeType.PATH;
         }

         return result;
      }

   }
}
