/*
 * Stands in for the app's native video library libyuv.so (not in the project): the native methods of
 * com.daldatia.libyuv.YuvUtil, handing on to Debian's libyuv.
 * processYUV works as ExportComposer hands in its arguments: three planes, each as (buffer, bytes,
 * row stride, pixel stride), the image's width and height, the crop's width and height (from the
 * top left), the output's width and height, two zeros, and the encoder's colour format; it writes
 * the cropped, scaled frame into output as NV12 for COLOR_FormatYUV420SemiPlanar (21) and as I420
 * otherwise. processMP4 is plain: it returns -1, and its caller copies the video as it is.
 */
#include <jni.h>
#include <libyuv.h>
#include <stdlib.h>

#define COLOR_FormatYUV420SemiPlanar 21

JNIEXPORT jint JNICALL Java_com_daldatia_libyuv_YuvUtil_processMP4(JNIEnv *env, jclass cls, jstring input, jstring output) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_daldatia_libyuv_YuvUtil_release(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_daldatia_libyuv_YuvUtil_processYUV(JNIEnv *env, jobject thiz, jbyteArray output,
        jobject y, jint yBytes, jint yRowStride, jint yPixelStride,
        jobject u, jint uBytes, jint uRowStride, jint uPixelStride,
        jobject v, jint vBytes, jint vRowStride, jint vPixelStride,
        jint width, jint height, jint cropWidth, jint cropHeight, jint outWidth, jint outHeight,
        jint zero1, jint zero2, jint colorFormat) {
    const uint8_t *sy = (*env)->GetDirectBufferAddress(env, y);
    const uint8_t *su = (*env)->GetDirectBufferAddress(env, u);
    const uint8_t *sv = (*env)->GetDirectBufferAddress(env, v);
    if (!sy || !su || !sv || !output || cropWidth <= 0 || cropHeight <= 0 || outWidth <= 0 || outHeight <= 0) return;
    if (cropWidth > width) cropWidth = width;
    if (cropHeight > height) cropHeight = height;
    int cw = (cropWidth + 1) / 2, ch = (cropHeight + 1) / 2, ow = (outWidth + 1) / 2, oh = (outHeight + 1) / 2;
    if ((*env)->GetArrayLength(env, output) < (long) outWidth * outHeight + 2L * ow * oh) return;
    uint8_t *crop = malloc((size_t) cropWidth * cropHeight + 2L * cw * ch);
    uint8_t *scaled = malloc((size_t) outWidth * outHeight + 2L * ow * oh);
    jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
    if (crop && scaled && out) {
        uint8_t *cy = crop, *cu = crop + cropWidth * cropHeight, *cv = cu + cw * ch;
        uint8_t *oy = scaled, *ou = scaled + outWidth * outHeight, *ov = ou + ow * oh;
        Android420ToI420(sy, yRowStride, su, uRowStride, sv, vRowStride, uPixelStride,
                cy, cropWidth, cu, cw, cv, cw, cropWidth, cropHeight);
        I420Scale(cy, cropWidth, cu, cw, cv, cw, cropWidth, cropHeight,
                oy, outWidth, ou, ow, ov, ow, outWidth, outHeight, kFilterBox);
        uint8_t *dst = (uint8_t *) out;
        if (colorFormat == COLOR_FormatYUV420SemiPlanar) {
            I420ToNV12(oy, outWidth, ou, ow, ov, ow, dst, outWidth, dst + outWidth * outHeight, ow * 2, outWidth, outHeight);
        } else {
            I420Copy(oy, outWidth, ou, ow, ov, ow, dst, outWidth, dst + outWidth * outHeight, ow,
                    dst + outWidth * outHeight + ow * oh, ow, outWidth, outHeight);
        }
    }
    if (out) (*env)->ReleaseByteArrayElements(env, output, out, 0);
    free(crop);
    free(scaled);
}
