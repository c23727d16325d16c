/*
 * Stands in for the app's native audio library libKAudio (not in the project): the native methods of
 * com.welrafen.mp3code's Mp3Encoder, Mp3Decoder and WavMixer, handing on to Debian's LAME
 * (libmp3lame: its encoder, and its hip decoder for MP3 input). Each call works synchronously and
 * reports to the Java object's own callbacks (onProgress, onComplete, onFailed) or to the mixer's
 * observer before it returns; a failure returns its negative code as well.
 * ID3v2's methods are in id3v2.c. The engine's other classes (KPlayer, OkeLive, ...) stay a device.
 */
#include "kaudio.h"

#include <lame/lame.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define ERR_OPEN (-1)
#define ERR_FORMAT (-2)
#define ERR_RATE (-3)
#define ERR_WRITE (-4)
#define ERR_ENCODER (-5)
#define ERR_STOPPED (-6)

/* ---- per-object state ---- */

#define MAX_STATES 64
static State states[MAX_STATES];
static pthread_mutex_t statesLock = PTHREAD_MUTEX_INITIALIZER;

static void state_clear(JNIEnv *env, State *s) {
    if (s->owner) (*env)->DeleteWeakGlobalRef(env, s->owner);
    if (s->obs) (*env)->DeleteGlobalRef(env, s->obs);
    free(s->pcm.data);
    free(s->tag);
    memset(s, 0, sizeof(*s));
}

State *state_of(JNIEnv *env, jobject owner, int create) {
    State *found = NULL, *empty = NULL;
    pthread_mutex_lock(&statesLock);
    for (int i = 0; i < MAX_STATES && !found; i++) {
        State *s = &states[i];
        if (s->owner && (*env)->IsSameObject(env, s->owner, NULL)) state_clear(env, s); /* owner collected */
        if (!s->owner) { if (!empty) empty = s; continue; }
        if ((*env)->IsSameObject(env, s->owner, owner)) found = s;
    }
    if (!found && create && empty) {
        empty->owner = (*env)->NewWeakGlobalRef(env, owner);
        found = empty;
    }
    pthread_mutex_unlock(&statesLock);
    return found;
}

void state_free(JNIEnv *env, jobject owner) {
    State *s = state_of(env, owner, 0);
    if (!s) return;
    pthread_mutex_lock(&statesLock);
    state_clear(env, s);
    pthread_mutex_unlock(&statesLock);
}

/* ---- files ---- */

const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

void unchars(JNIEnv *env, jstring s, const char *c) {
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

int read_all(const char *path, unsigned char **buf, long *len) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return ERR_OPEN;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *b = malloc(n > 0 ? n : 1);
    if (!b || (long) fread(b, 1, n, f) != n) { free(b); fclose(f); return ERR_OPEN; }
    fclose(f);
    *buf = b;
    *len = n;
    return 0;
}

static uint32_t le32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24; }
static uint16_t le16(const unsigned char *p) { return p[0] | p[1] << 8; }

/* The whole ID3v2 tag's length (header and footer included), 0 without one. */
long id3v2_size(const unsigned char *b, long n) {
    if (n < 10 || memcmp(b, "ID3", 3) != 0) return 0;
    long size = (long) (b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f);
    size += 10 + ((b[5] & 0x10) ? 10 : 0);
    return size > n ? n : size;
}

static int wav_parse(const unsigned char *b, long n, Pcm *p) {
    if (n < 12 || memcmp(b, "RIFF", 4) != 0 || memcmp(b + 8, "WAVE", 4) != 0) return ERR_FORMAT;
    int bits = 0;
    p->channels = 0;
    for (long at = 12; at + 8 <= n;) {
        uint32_t size = le32(b + at + 4);
        const unsigned char *body = b + at + 8;
        if (memcmp(b + at, "fmt ", 4) == 0 && size >= 16 && at + 8 + 16 <= n) {
            p->channels = le16(body + 2);
            p->rate = (int) le32(body + 4);
            bits = le16(body + 14);
        } else if (memcmp(b + at, "data", 4) == 0) {
            if (bits != 16 || p->channels < 1 || p->channels > 2 || p->rate <= 0) return ERR_FORMAT;
            long bytes = (long) size;
            if (bytes > n - (at + 8)) bytes = n - (at + 8); /* a header written before the data ended */
            p->frames = bytes / (2 * p->channels);
            p->data = malloc(p->frames * p->channels * sizeof(short) + 1);
            if (!p->data) return ERR_FORMAT;
            for (long i = 0; i < p->frames * p->channels; i++) p->data[i] = (short) le16(body + 2 * i);
            return 0;
        }
        at += 8 + size + (size & 1);
    }
    return ERR_FORMAT;
}

static int pcm_append(Pcm *p, long *cap, const short *l, const short *r, int count, int channels) {
    if (p->frames + count > *cap) {
        long ncap = (*cap ? *cap * 2 : 65536) + count;
        short *nd = realloc(p->data, ncap * channels * sizeof(short));
        if (!nd) return ERR_FORMAT;
        p->data = nd;
        *cap = ncap;
    }
    short *out = p->data + p->frames * channels;
    for (int i = 0; i < count; i++) {
        out[i * channels] = l[i];
        if (channels == 2) out[i * 2 + 1] = r[i];
    }
    p->frames += count;
    return 0;
}

/* MPEG audio through LAME's hip decoder. */
static int mp3_parse(unsigned char *b, long n, Pcm *p) {
    short l[4608], r[4608];
    long pos = id3v2_size(b, n), cap = 0;
    mp3data_struct md;
    memset(&md, 0, sizeof(md));
    hip_t hip = hip_decode_init();
    if (!hip) return ERR_FORMAT;
    int rc = 0;
    for (;;) {
        int got = hip_decode1_headers(hip, b + pos, 0, l, r, &md);
        if (got == 0) {
            if (pos >= n) break;
            int len = n - pos > 1024 ? 1024 : (int) (n - pos);
            got = hip_decode1_headers(hip, b + pos, len, l, r, &md);
            pos += len;
        }
        if (got < 0) break;
        if (got > 0 && md.header_parsed) {
            if (!p->channels) { p->channels = md.stereo; p->rate = md.samplerate; }
            if ((rc = pcm_append(p, &cap, l, r, got, p->channels)) != 0) break;
        }
    }
    hip_decode_exit(hip);
    if (!rc && p->frames == 0) rc = ERR_FORMAT;
    return rc;
}

/* A WAV file, or MPEG audio (the accompaniment may be an MP3). */
static int pcm_load(const char *path, Pcm *p) {
    unsigned char *b;
    long n;
    memset(p, 0, sizeof(*p));
    int rc = read_all(path, &b, &n);
    if (rc) return rc;
    rc = (n >= 4 && memcmp(b, "RIFF", 4) == 0) ? wav_parse(b, n, p) : mp3_parse(b, n, p);
    free(b);
    if (rc) { free(p->data); memset(p, 0, sizeof(*p)); }
    return rc;
}

static void put32(unsigned char *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static void put16(unsigned char *p, uint16_t v) { p[0] = v; p[1] = v >> 8; }

static int wav_write(const char *path, const Pcm *p) {
    FILE *f = path ? fopen(path, "wb") : NULL;
    if (!f) return ERR_WRITE;
    uint32_t bytes = (uint32_t) (p->frames * p->channels * 2);
    unsigned char h[44];
    memcpy(h, "RIFF", 4); put32(h + 4, 36 + bytes); memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16); put16(h + 20, 1); put16(h + 22, p->channels); put32(h + 24, p->rate);
    put32(h + 28, p->rate * p->channels * 2); put16(h + 32, p->channels * 2); put16(h + 34, 16);
    memcpy(h + 36, "data", 4); put32(h + 40, bytes);
    int ok = fwrite(h, 1, 44, f) == 44;
    unsigned char s[2];
    for (long i = 0; ok && i < p->frames * p->channels; i++) {
        put16(s, (uint16_t) p->data[i]);
        ok = fwrite(s, 1, 2, f) == 2;
    }
    if (fclose(f) != 0) ok = 0;
    return ok ? 0 : ERR_WRITE;
}

/* ---- callbacks ---- */

static int call(JNIEnv *env, jobject target, const char *name, const char *sig, jint a, jint b) {
    if (!target) return 0;
    jclass cls = (*env)->GetObjectClass(env, target);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    if (m) (*env)->CallVoidMethod(env, target, m, a, b);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

/* Progress in kilobytes of the input, so that the callers' int percent cannot overflow. */
static int progress(JNIEnv *env, jobject target, const char *name, long done, long total) {
    jint t = (jint) (total / 1024 > 0 ? total / 1024 : 1);
    jint d = (jint) (done / 1024 > t ? t : done / 1024);
    if (!strcmp(name, "onMixProgress")) return call(env, target, name, "(I)V", (jint) (100L * d / t), 0);
    return call(env, target, name, "(II)V", d, t);
}

static int failed(JNIEnv *env, jobject target, const char *name, int code) {
    call(env, target, name, "(I)V", code, 0);
    return code;
}

/* ---- Mp3Encoder ---- */

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Encoder_encode(JNIEnv *env, jobject thiz, jstring wav,
        jstring mp3, jstring title, jstring artist) {
    const char *in = chars(env, wav);
    const char *out = chars(env, mp3);
    const char *t = chars(env, title);
    const char *a = chars(env, artist);
    State *st = state_of(env, thiz, 1);
    if (st) st->stopped = 0;
    Pcm pcm;
    lame_t gf = NULL;
    FILE *f = NULL;
    unsigned char *buf = NULL;
    int rc = pcm_load(in, &pcm);
    if (!rc) {
        gf = lame_init();
        if (!gf) rc = ERR_ENCODER;
    }
    if (!rc) {
        lame_set_in_samplerate(gf, pcm.rate);
        static const int mpegRates[] = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};
        for (unsigned i = 0; i < sizeof(mpegRates) / sizeof(mpegRates[0]); i++)
            if (mpegRates[i] == pcm.rate) lame_set_out_samplerate(gf, pcm.rate); /* else LAME picks one */
        lame_set_num_channels(gf, pcm.channels);
        lame_set_mode(gf, pcm.channels == 1 ? MONO : JOINT_STEREO);
        lame_set_brate(gf, pcm.rate >= 32000 ? 128 : 64);
        lame_set_quality(gf, 5);
        lame_set_bWriteVbrTag(gf, 0);
        id3tag_init(gf);
        if (t && *t) id3tag_set_title(gf, t);
        if (a && *a) id3tag_set_artist(gf, a);
        if (lame_init_params(gf) < 0) rc = ERR_ENCODER;
    }
    if (!rc && !(f = fopen(out, "wb"))) rc = ERR_WRITE;
    const int chunk = 4096;
    int bufSize = chunk * 5 / 4 + 7200;
    if (!rc && !(buf = malloc(bufSize))) rc = ERR_ENCODER;
    for (long at = 0; !rc && at < pcm.frames; at += chunk) {
        int n = pcm.frames - at > chunk ? chunk : (int) (pcm.frames - at);
        int got = pcm.channels == 2
                ? lame_encode_buffer_interleaved(gf, pcm.data + at * 2, n, buf, bufSize)
                : lame_encode_buffer(gf, pcm.data + at, pcm.data + at, n, buf, bufSize);
        if (got < 0) rc = ERR_ENCODER;
        else if (got > 0 && fwrite(buf, 1, got, f) != (size_t) got) rc = ERR_WRITE;
        else if (st && st->stopped) rc = ERR_STOPPED;
        else if (progress(env, thiz, "onProgress", (at + n) * pcm.channels * 2, pcm.frames * pcm.channels * 2)) rc = ERR_STOPPED;
    }
    if (!rc) {
        int got = lame_encode_flush(gf, buf, bufSize);
        if (got > 0 && fwrite(buf, 1, got, f) != (size_t) got) rc = ERR_WRITE;
    }
    if (f && fclose(f) != 0 && !rc) rc = ERR_WRITE;
    if (gf) lame_close(gf);
    free(buf);
    free(pcm.data);
    if (st) state_free(env, thiz);
    unchars(env, wav, in);
    unchars(env, mp3, out);
    unchars(env, title, t);
    unchars(env, artist, a);
    if ((*env)->ExceptionCheck(env)) return rc ? rc : ERR_STOPPED;
    if (rc) return failed(env, thiz, "onFailed", rc);
    call(env, thiz, "onComplete", "()V", 0, 0);
    return 0;
}

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_Mp3Encoder_stop(JNIEnv *env, jobject thiz) {
    State *st = state_of(env, thiz, 0);
    if (st) st->stopped = 1;
}

/* ---- Mp3Decoder ---- */

/* Decodes the whole file into a WAV at its own rate and channels; the int arguments are not applied. */
static jint decode_file(JNIEnv *env, jobject thiz, jstring input, jstring output) {
    const char *in = chars(env, input);
    const char *out = chars(env, output);
    Pcm pcm;
    int rc = pcm_load(in, &pcm);
    if (!rc) rc = wav_write(out, &pcm);
    free(pcm.data);
    unchars(env, input, in);
    unchars(env, output, out);
    if (rc) return failed(env, thiz, "onFailed", rc);
    if (progress(env, thiz, "onProgress", 1, 1)) return ERR_STOPPED;
    call(env, thiz, "onComplete", "()V", 0, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_decode__Ljava_lang_String_2Ljava_lang_String_2III(
        JNIEnv *env, jobject thiz, jstring in, jstring out, jint startRead, jint endRead, jint seekTime) {
    return decode_file(env, thiz, in, out);
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_decode__Ljava_lang_String_2Ljava_lang_String_2II(
        JNIEnv *env, jobject thiz, jstring in, jstring out, jint startRead, jint endRead) {
    return decode_file(env, thiz, in, out);
}

/* open decodes the whole file; decode(short[]) then hands out its samples in turn. */
JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_open__Ljava_lang_String_2(JNIEnv *env, jobject thiz, jstring input) {
    State *st = state_of(env, thiz, 1);
    if (!st) return ERR_OPEN;
    free(st->pcm.data);
    const char *in = chars(env, input);
    int rc = pcm_load(in, &st->pcm);
    st->pos = 0;
    unchars(env, input, in);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_open__Ljava_lang_String_2II(JNIEnv *env, jobject thiz,
        jstring input, jint startRead, jint endRead) {
    return Java_com_welrafen_mp3code_Mp3Decoder_open__Ljava_lang_String_2(env, thiz, input);
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_decode___3SIZ(JNIEnv *env, jobject thiz, jshortArray data,
        jint nSize, jboolean isNeedNone) {
    State *st = state_of(env, thiz, 0);
    if (!st || !st->pcm.data || !data) return 0;
    long left = st->pcm.frames * st->pcm.channels - st->pos;
    long n = nSize < left ? nSize : left;
    jsize cap = (*env)->GetArrayLength(env, data);
    if (n > cap) n = cap;
    if (n <= 0) return 0;
    (*env)->SetShortArrayRegion(env, data, 0, (jsize) n, st->pcm.data + st->pos);
    st->pos += n;
    return (jint) n;
}

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_Mp3Decoder_seek(JNIEnv *env, jobject thiz, jint ms) {
    State *st = state_of(env, thiz, 0);
    if (!st || !st->pcm.data) return;
    long frame = (long) ms * st->pcm.rate / 1000;
    if (frame < 0) frame = 0;
    if (frame > st->pcm.frames) frame = st->pcm.frames;
    st->pos = frame * st->pcm.channels;
}

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_Mp3Decoder_close(JNIEnv *env, jobject thiz) {
    state_free(env, thiz);
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_getChannelCount(JNIEnv *env, jobject thiz) {
    State *st = state_of(env, thiz, 0);
    return st ? st->pcm.channels : 0;
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_Mp3Decoder_getSampleRate(JNIEnv *env, jobject thiz) {
    State *st = state_of(env, thiz, 0);
    return st ? st->pcm.rate : 0;
}

JNIEXPORT jlong JNICALL Java_com_welrafen_mp3code_Mp3Decoder_getDuration(JNIEnv *env, jobject thiz) {
    State *st = state_of(env, thiz, 0);
    return st && st->pcm.rate ? (jlong) (st->pcm.frames * 1000 / st->pcm.rate) : 0;
}

/* ---- WavMixer ---- */

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_WavMixer_setObs(JNIEnv *env, jobject thiz, jobject obs) {
    State *st = state_of(env, thiz, 1);
    if (!st) return;
    if (st->obs) (*env)->DeleteGlobalRef(env, st->obs);
    st->obs = obs ? (*env)->NewGlobalRef(env, obs) : NULL;
}

static short sample(const Pcm *p, long frame, int c, int outChannels) {
    if (frame < 0 || frame >= p->frames) return 0;
    const short *s = p->data + frame * p->channels;
    if (p->channels == outChannels) return s[c];
    if (p->channels == 1) return s[0];
    return (short) ((s[0] + s[1]) / 2);
}

/* Both inputs of a mix, at one rate. */
static int load_pair(JNIEnv *env, jstring input1, jstring input2, Pcm *a, Pcm *b) {
    const char *p1 = chars(env, input1), *p2 = chars(env, input2);
    memset(b, 0, sizeof(*b));
    int rc = pcm_load(p1, a);
    if (!rc) rc = pcm_load(p2, b);
    if (!rc && a->rate != b->rate) rc = ERR_RATE;
    unchars(env, input1, p1);
    unchars(env, input2, p2);
    return rc;
}

static int write_to(JNIEnv *env, jstring output, const Pcm *p) {
    const char *po = chars(env, output);
    int rc = wav_write(po, p);
    unchars(env, output, po);
    return rc;
}

/* Tells the mixer's observer how the mix ended. */
static jint mixed(JNIEnv *env, jobject obs, int rc) {
    if ((*env)->ExceptionCheck(env)) return rc ? rc : ERR_STOPPED;
    if (rc) return failed(env, obs, "onMixFailed", rc);
    if (progress(env, obs, "onMixProgress", 1, 1)) return ERR_STOPPED;
    call(env, obs, "onMixComplete", "()V", 0, 0);
    return 0;
}

/*
 * Mixes input1 (the recorded voice) into input2 (the accompaniment) as RecorderWorker hands them in:
 * vol2 is input1's gain, vol3 input2's, startTime1 where input1 starts in ms (negative: earlier);
 * vol1 (the echo amount) and timeFormat are not applied. mixToChannel 1 or 2 gives the output's
 * channels, any other value input2's. Both inputs have one rate. The output is a 16-bit WAV.
 */
static jint mix(JNIEnv *env, jobject thiz, jstring input1, jstring input2, jstring output, float vol2, float vol3,
        jlong startTime1, jint mixToChannel) {
    State *st = state_of(env, thiz, 1);
    jobject obs = st ? st->obs : NULL;
    if (st) st->stopped = 0;
    Pcm a, b, m;
    memset(&m, 0, sizeof(m));
    int rc = load_pair(env, input1, input2, &a, &b);
    if (!rc) {
        m.rate = b.rate;
        m.channels = mixToChannel == 1 || mixToChannel == 2 ? mixToChannel : b.channels;
        long offset = (long) (startTime1 * b.rate / 1000);
        m.frames = a.frames + offset > b.frames ? a.frames + offset : b.frames;
        m.data = malloc(m.frames * m.channels * sizeof(short) + 1);
        if (!m.data) rc = ERR_FORMAT;
        for (long i = 0; !rc && i < m.frames; i++) {
            for (int c = 0; c < m.channels; c++) {
                float v = vol2 * sample(&a, i - offset, c, m.channels) + vol3 * sample(&b, i, c, m.channels);
                m.data[i * m.channels + c] = (short) (v > 32767 ? 32767 : v < -32768 ? -32768 : v);
            }
            if ((i & 0xffff) == 0xffff) {
                if (st && st->stopped) rc = ERR_STOPPED;
                else if (progress(env, obs, "onMixProgress", i, m.frames)) rc = ERR_STOPPED;
            }
        }
    }
    if (!rc) rc = write_to(env, output, &m);
    free(a.data);
    free(b.data);
    free(m.data);
    return mixed(env, obs, rc);
}

#define MIX_ARGS JNIEnv *env, jobject thiz, jstring in1, jstring in2, jstring out, jfloat vol1, jfloat vol2, jfloat vol3

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_WavMixer_mix__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2FFFJII(
        MIX_ARGS, jlong startTime1, jint mixToChannel, jint timeFormat) {
    return mix(env, thiz, in1, in2, out, vol2, vol3, startTime1, mixToChannel);
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_WavMixer_mix__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2FFFJI(
        MIX_ARGS, jlong startTime1, jint mixToChannel) {
    return mix(env, thiz, in1, in2, out, vol2, vol3, startTime1, mixToChannel);
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_WavMixer_mix__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2FFFJ(
        MIX_ARGS, jlong startTime1) {
    return mix(env, thiz, in1, in2, out, vol2, vol3, startTime1, 0);
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_WavMixer_mix__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2FFF(
        MIX_ARGS) {
    return mix(env, thiz, in1, in2, out, vol2, vol3, 0, 0);
}

/* Replaces input1's audio from startTime (ms) on with input2's, into output. */
JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_WavMixer_replace(JNIEnv *env, jobject thiz, jstring input1,
        jstring input2, jstring output, jlong startTime) {
    State *st = state_of(env, thiz, 1);
    jobject obs = st ? st->obs : NULL;
    Pcm a, b;
    int rc = load_pair(env, input1, input2, &a, &b);
    if (!rc && a.channels != b.channels) rc = ERR_RATE;
    if (!rc) {
        long at = (long) (startTime * a.rate / 1000);
        if (at < 0) at = 0;
        if (at > a.frames) at = a.frames;
        long n = b.frames < a.frames - at ? b.frames : a.frames - at;
        memcpy(a.data + at * a.channels, b.data, n * a.channels * sizeof(short));
        rc = write_to(env, output, &a);
    }
    free(a.data);
    free(b.data);
    return mixed(env, obs, rc);
}

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_WavMixer_stop(JNIEnv *env, jobject thiz) {
    State *st = state_of(env, thiz, 0);
    if (st) st->stopped = 1;
}

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_WavMixer_release(JNIEnv *env, jobject thiz) {
    state_free(env, thiz);
}
