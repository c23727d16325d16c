package com.daldatia.custom.glide;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import glidemodule.BaseGlideModule;
import app.glide2.SvgaDecoder;
import app.gif.decode.GifOptions;

import decoders.DecoderRegistry;

import image.ImageOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.e_2;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;
import java.util.Objects;

import model.ModelSource;

import bitmap.Downsampling;

public class AppGlideModule extends BaseGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ImageOptions options = new ImageOptions();
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory at the cost of
        // alpha and colour depth.
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        Objects.requireNonNull(format, "Argument must not be null");

        // The same format is applied to both bitmap downsampling and GIF decoding so the two
        // decode paths match.
        ImageOptions requestOptions = (ImageOptions) options
                .set(Downsampling.decodeFormat, format)
                .set(GifOptions.decodeFormat, format);

        // Installs these options as the builder's default request options.
        builder.k = new e_2(builder, requestOptions);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // 配置解密数据模型加载
        registry.i(ModelSource.class, InputStream.class,
                new DecryptModelLoader.DecryptModelLoaderFactory(glide.g0));

        SvgaDecoder svgaDecoder = new SvgaDecoder(glide.g0);

        // 将解码器插入到最前面
        DecoderRegistry decoderRegistry = registry.c;
        // Locks the registry while the bucket list is changed; inserting at index 0 makes the SVGA
        // decoder try InputStream to AnimationDrawable before any existing decoder.
        synchronized (decoderRegistry) {
            decoderRegistry.getOrAddEntries("legacy_prepend_all")
                    .add(0, new DecoderRegistry.Entry(InputStream.class, AnimationDrawable.class, svgaDecoder));
        }
    }

}
