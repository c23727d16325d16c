/*
 * Stands in for librpsl, a native library of the app's audio engine (not in the project), which
 * KAudio.loadLibrary loads before libKAudio. A plain stand-in: it holds no native method, so that
 * the load succeeds; the engine's classes (KPlayer, OkeLive, ...) stay a device under Robolectric.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
