/*
 * Turns a stream of HTTP response bodies into decoded bitmaps, for use with Observable.compose.
 */
package com.daldatia.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import okhttp3.ResponseBody;
import io.reactivex.functions.Function;

public class BitmapDecoder implements ObservableTransformer<ResponseBody, Bitmap> {

    public BitmapDecoder(NetworkApi repository) {}

    @Override
    public ObservableSource<Bitmap> apply(Observable<ResponseBody> observable) {
        return observable.map(new Function<ResponseBody, Bitmap>() {
            @Override
            public Bitmap apply(ResponseBody responseBody) {
                // decodeStream returns null for bytes it cannot decode; RxJava 2 map rejects null
                // results, so such a body ends the stream with a NullPointerException.
                return BitmapFactory.decodeStream(responseBody.byteStream());
            }
        });
    }
}
