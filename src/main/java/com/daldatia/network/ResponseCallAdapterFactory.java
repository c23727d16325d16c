/*
 * Retrofit factory that supplies an adapter only for service methods that return Observable or
 * Flow with ResponseBody as the type argument. For any other return type it returns null, so
 * Retrofit tries the next registered factory.
 */
package com.daldatia.network;

import kotlinx.coroutines.flow.Flow;
import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class ResponseCallAdapterFactory extends CallAdapter.Factory {

   /**
    * Only this constructor is declared and it ignores its argument, so callers may pass null.
    */
   public ResponseCallAdapterFactory(DefaultConstructorMarker marker) {
   }

   @Override
   public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
      Class rawType = getRawType(type);
      // The type-argument check is wrapped in a Lazy, so it runs at most once and only after the
      // raw type matches.
      Lazy<Boolean> judge = LazyKt.lazy(new ResponseTypeCheck(type));
      if (rawType == Observable.class && judge.getValue()) {
         return new ResponseCallAdapter();
      } else if (rawType == Flow.class && judge.getValue()) {
         return new FlowCallAdapter();
      } else {
         return null;
      }
   }

   // true when the first type argument of the adapted type is ResponseBody
   public static final class ResponseTypeCheck extends Lambda implements Function0<Boolean> {

      public final Type type;

      public ResponseTypeCheck(Type type) {
         super(0);
         this.type = type;
      }

      @Override
      public final Boolean invoke() {
         // A raw Observable without a type argument is not a ParameterizedType and fails the
         // check; getParameterUpperBound resolves a wildcard such as ? extends ResponseBody to its
         // bound.
         return type instanceof ParameterizedType && Intrinsics.areEqual(ResponseBody.class, getParameterUpperBound(0, (ParameterizedType) type));
      }
   }
}
