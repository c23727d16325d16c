/*
 * Stands in for the app's Speex JNI library libSpeex (not in the project): the native methods of
 * com.example.speex.Speex, handing on to Debian's libspeex. Narrowband (8000 Hz, 160-sample
 * frames), as the voice messages are recorded and played: open(quality) sets the encoder's
 * quality; encode takes one frame of samples and gives its bytes, decode gives one frame back.
 * The codec is one per process; open and close count their callers.
 */
#include <jni.h>
#include <speex/speex.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int opened = 0;
static int encFrameSize, decFrameSize;
static SpeexBits ebits, dbits;
static void *encState, *decState;

JNIEXPORT jint JNICALL Java_com_example_speex_Speex_open(JNIEnv *env, jobject thiz, jint compression) {
    pthread_mutex_lock(&lock);
    if (opened++ == 0) {
        int quality = compression;
        speex_bits_init(&ebits);
        speex_bits_init(&dbits);
        encState = speex_encoder_init(&speex_nb_mode);
        decState = speex_decoder_init(&speex_nb_mode);
        speex_encoder_ctl(encState, SPEEX_SET_QUALITY, &quality);
        speex_encoder_ctl(encState, SPEEX_GET_FRAME_SIZE, &encFrameSize);
        speex_decoder_ctl(decState, SPEEX_GET_FRAME_SIZE, &decFrameSize);
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_speex_Speex_getFrameSize(JNIEnv *env, jobject thiz) {
    return opened ? encFrameSize : 0;
}

/* Encodes size samples from lin[offset] (whole frames) into encoded; returns the byte count. */
JNIEXPORT jint JNICALL Java_com_example_speex_Speex_encode(JNIEnv *env, jobject thiz, jshortArray lin, jint offset,
        jbyteArray encoded, jint size) {
    if (!opened) return 0;
    spx_int16_t buffer[2048];
    char out[2048];
    pthread_mutex_lock(&lock);
    speex_bits_reset(&ebits);
    for (int i = 0; i + encFrameSize <= size && encFrameSize <= 2048; i += encFrameSize) {
        (*env)->GetShortArrayRegion(env, lin, offset + i, encFrameSize, buffer);
        speex_encode_int(encState, buffer, &ebits);
    }
    jsize cap = (*env)->GetArrayLength(env, encoded);
    int bytes = speex_bits_write(&ebits, out, cap < (jsize) sizeof(out) ? cap : (int) sizeof(out));
    pthread_mutex_unlock(&lock);
    if ((*env)->ExceptionCheck(env)) return 0;
    (*env)->SetByteArrayRegion(env, encoded, 0, bytes, (const jbyte *) out);
    return bytes;
}

/* Decodes size bytes of one frame into lin; returns the sample count. */
JNIEXPORT jint JNICALL Java_com_example_speex_Speex_decode(JNIEnv *env, jobject thiz, jbyteArray encoded,
        jshortArray lin, jint size) {
    if (!opened || size <= 0 || size > 2048 || decFrameSize > 2048) return 0;
    char in[2048];
    spx_int16_t out[2048];
    (*env)->GetByteArrayRegion(env, encoded, 0, size, (jbyte *) in);
    if ((*env)->ExceptionCheck(env)) return 0;
    pthread_mutex_lock(&lock);
    speex_bits_read_from(&dbits, in, size);
    int rc = speex_decode_int(decState, &dbits, out);
    pthread_mutex_unlock(&lock);
    if (rc != 0) return 0;
    jsize cap = (*env)->GetArrayLength(env, lin);
    jsize n = decFrameSize < cap ? decFrameSize : cap;
    (*env)->SetShortArrayRegion(env, lin, 0, n, out);
    return n;
}

JNIEXPORT void JNICALL Java_com_example_speex_Speex_close(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    if (opened > 0 && --opened == 0) {
        speex_bits_destroy(&ebits);
        speex_bits_destroy(&dbits);
        speex_encoder_destroy(encState);
        speex_decoder_destroy(decState);
    }
    pthread_mutex_unlock(&lock);
}
