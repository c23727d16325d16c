/*
 * Creates a new OkeLive around the captured OkeLiveImpl each time it is invoked, so repeated calls
 * give separate OkeLive objects built on the same impl.
 */
package app.live.room3;

import com.welrafen.okelive.OkeLive;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class OkeLiveFactory extends Lambda implements Function0<OkeLive> {
   public final OkeLiveImpl impl;

   public OkeLiveFactory(OkeLiveImpl impl) {
      super(0);
      this.impl = impl;
   }

   @Override
   public OkeLive invoke() {
      return new OkeLive(this.impl);
   }
}
