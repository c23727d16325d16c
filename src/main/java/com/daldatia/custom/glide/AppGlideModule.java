/*
 * Configures Glide for the app. Requests default to RGB_565 decoding for both bitmaps and GIFs.
 * GlideUrl to InputStream loads are replaced with DecryptModelLoader, and an SVGA decoder is
 * placed first for InputStream to AnimationDrawable decoding. The loader factory and the decoder
 * both receive Glide's array pool.
 */
package com.daldatia.custom.glide;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import app.glide2.SvgaDecoder;
import app.gif.decode.GifOptions;


import image.ImageOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;
import java.util.Objects;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ImageOptions options = new ImageOptions();
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        Objects.requireNonNull(format, "Argument must not be null");

        // The same format is set under the Downsampler key and under the GIF option key, so
        // bitmaps and GIF frames both prefer 16-bit pixels over 32-bit ARGB.
        ImageOptions requestOptions = (ImageOptions) options
                .set(Downsampler.DECODE_FORMAT, format)
                .set(GifOptions.decodeFormat, format);

        // These become the base options every request starts from; per-request options can still
        // override them.
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // 配置解密数据模型加载
        registry.replace(GlideUrl.class, InputStream.class,
                new DecryptModelLoader.DecryptModelLoaderFactory(glide.getArrayPool()));

        SvgaDecoder svgaDecoder = new SvgaDecoder(glide.getArrayPool());

        // 将解码器插入到最前面
        // Registry.prepend puts the SVGA decoder first in the prepend bucket, so it tries
        // InputStream to AnimationDrawable before any existing decoder.
        registry.prepend(InputStream.class, AnimationDrawable.class, svgaDecoder);
    }

}
