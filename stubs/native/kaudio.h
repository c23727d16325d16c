/*
 * Stands in for the app's native audio library (libKAudio, not in the project): what kaudio.c and
 * id3v2.c share. PCM is 16-bit, interleaved, as the app's WAV files hold it.
 */
#ifndef KAUDIO_H
#define KAUDIO_H

#include <jni.h>

typedef struct {
    short *data;
    long frames;
    int channels;
    int rate;
} Pcm;

/* The state of one Java object (an encoder, decoder, mixer or tag): the object has no field for it. */
typedef struct {
    jweak owner;
    jobject obs;
    volatile int stopped;
    Pcm pcm;
    long pos;
    unsigned char *tag;
    long tagLen;
    int tagVersion;
} State;

State *state_of(JNIEnv *env, jobject owner, int create);
void state_free(JNIEnv *env, jobject owner);

const char *chars(JNIEnv *env, jstring s);
void unchars(JNIEnv *env, jstring s, const char *c);
int read_all(const char *path, unsigned char **buf, long *len);
long id3v2_size(const unsigned char *b, long n);

#endif
