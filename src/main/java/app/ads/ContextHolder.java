/*
 * A plain mutable holder for an ad request, a context and a weak reference to a context.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbq;

import java.lang.ref.WeakReference;

public final class ContextHolder {
  public zzbbq adRequest;
  public Context context;
  public WeakReference<Context> contextRef;
}
