/*
 * Stands in for the ID3v2 tag reader and writer of the app's native audio library libKAudio (not in
 * the project): the native methods of com.welrafen.mp3code.ID3v2. Reads ID3v2.2, 2.3 and 2.4 tags
 * (title, artist, album, lyric, genre, picture); modify writes the title, artist and lyric it is
 * given (null leaves one as it is) into an ID3v2.3 or 2.4 tag in front of the audio.
 */
#include "kaudio.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* The encoding flags ID3v2.java decodes: GBK, UTF-16, UTF-8. */
#define ENCODE_GB 1
#define ENCODE_UNICODE 2
#define ENCODE_UTF8 3

static long be32(const unsigned char *p) { return (long) p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3]; }
static long syncsafe(const unsigned char *p) { return (long) (p[0] & 0x7f) << 21 | (p[1] & 0x7f) << 14 | (p[2] & 0x7f) << 7 | (p[3] & 0x7f); }

/* Where the tag's frames start, or -1 where they cannot be read as they stand (unsynchronised). */
static long frames_start(const unsigned char *tag, long len) {
    if (tag[5] & 0x80) return -1;
    long at = 10;
    if ((tag[5] & 0x40) && len >= 14) at += tag[3] == 4 ? syncsafe(tag + 10) : be32(tag + 10) + 4;
    return at;
}

/* The body of frame id (id22 in a v2.2 tag), or NULL. */
static const unsigned char *find_frame(const unsigned char *tag, long len, const char *id, const char *id22, long *size) {
    int v = tag[3], head = v == 2 ? 6 : 10;
    long at = frames_start(tag, len);
    if (at < 0) return NULL;
    while (at + head <= len && tag[at] != 0) {
        long n = v == 2 ? (long) tag[at + 3] << 16 | tag[at + 4] << 8 | tag[at + 5]
                : v == 4 ? syncsafe(tag + at + 4) : be32(tag + at + 4);
        if (n < 0 || at + head + n > len) return NULL;
        if (memcmp(tag + at, v == 2 ? id22 : id, v == 2 ? 3 : 4) == 0) {
            *size = n;
            return tag + at + head;
        }
        at += head + n;
    }
    return NULL;
}

/* Skips a string of the given ID3 encoding and its terminator. */
static long skip_string(const unsigned char *p, long n, int enc) {
    long i = 0;
    if (enc == 1 || enc == 2) {
        while (i + 1 < n && (p[i] || p[i + 1])) i += 2;
        return i + 2 > n ? n : i + 2;
    }
    while (i < n && p[i]) i++;
    return i + 1 > n ? n : i + 1;
}

static jbyteArray text_of(JNIEnv *env, jobject thiz, jbyteArray btEncode, const char *id, const char *id22, int lyric) {
    State *st = state_of(env, thiz, 0);
    long size = 0;
    const unsigned char *p = st && st->tag ? find_frame(st->tag, st->tagLen, id, id22, &size) : NULL;
    jbyte flag = 0;
    long from = 0, to = 0;
    if (p && size > 0) {
        int enc = p[0];
        from = 1;
        if (lyric) from = size < 4 ? size : 4 + skip_string(p + 4, size - 4, enc);
        to = size;
        if (enc == 1 || enc == 2) {
            if ((to - from) & 1) to--;
            while (to - from >= 2 && !p[to - 1] && !p[to - 2]) to -= 2;
        } else {
            while (to > from && !p[to - 1]) to--;
        }
        flag = enc == 0 ? ENCODE_GB : enc == 3 ? ENCODE_UTF8 : enc <= 2 ? ENCODE_UNICODE : 0;
    }
    if (btEncode && (*env)->GetArrayLength(env, btEncode) > 0) (*env)->SetByteArrayRegion(env, btEncode, 0, 1, &flag);
    jbyteArray out = (*env)->NewByteArray(env, (jsize) (to - from));
    if (out && to > from) (*env)->SetByteArrayRegion(env, out, 0, (jsize) (to - from), (const jbyte *) p + from);
    return out;
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_ID3v2_open(JNIEnv *env, jobject thiz, jstring path) {
    const char *c = chars(env, path);
    unsigned char *b;
    long n;
    int rc = read_all(c, &b, &n);
    unchars(env, path, c);
    if (rc) return rc;
    long size = id3v2_size(b, n);
    if (size == 0 || b[3] < 2 || b[3] > 4) { free(b); return -2; }
    State *st = state_of(env, thiz, 1);
    if (!st) { free(b); return -1; }
    free(st->tag);
    st->tag = b;
    st->tagLen = size;
    return 0;
}

JNIEXPORT void JNICALL Java_com_welrafen_mp3code_ID3v2_close(JNIEnv *env, jobject thiz) {
    state_free(env, thiz);
}

JNIEXPORT jbyteArray JNICALL Java_com_welrafen_mp3code_ID3v2_getBytesTitle(JNIEnv *env, jobject thiz, jbyteArray e) {
    return text_of(env, thiz, e, "TIT2", "TT2", 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_welrafen_mp3code_ID3v2_getBytesArtist(JNIEnv *env, jobject thiz, jbyteArray e) {
    return text_of(env, thiz, e, "TPE1", "TP1", 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_welrafen_mp3code_ID3v2_getBytesAlbum(JNIEnv *env, jobject thiz, jbyteArray e) {
    return text_of(env, thiz, e, "TALB", "TAL", 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_welrafen_mp3code_ID3v2_getBytesLyric(JNIEnv *env, jobject thiz, jbyteArray e) {
    return text_of(env, thiz, e, "USLT", "ULT", 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_welrafen_mp3code_ID3v2_getBytesType(JNIEnv *env, jobject thiz, jbyteArray e) {
    return text_of(env, thiz, e, "TCON", "TCO", 0);
}

/* The picture's bytes; btPicType[0] becomes APIC_JPG (1), APIC_PNG (2) or APIC_UNKNOW (0). */
JNIEXPORT jbyteArray JNICALL Java_com_welrafen_mp3code_ID3v2_getPicDate(JNIEnv *env, jobject thiz, jbyteArray btPicType) {
    State *st = state_of(env, thiz, 0);
    long size = 0, at = 0;
    const unsigned char *p = st && st->tag ? find_frame(st->tag, st->tagLen, "APIC", "PIC", &size) : NULL;
    if (p && size > 1) {
        int enc = p[0];
        at = st->tag[3] == 2 ? 4 : 1 + skip_string(p + 1, size - 1, 0);
        at += 1; /* the picture type */
        if (at < size) at += skip_string(p + at, size - at, enc);
        if (at > size) at = size;
    }
    long n = p ? size - at : 0;
    const unsigned char *img = p ? p + at : NULL;
    jbyte type = 0;
    if (n >= 3 && img[0] == 0xff && img[1] == 0xd8) type = 1;
    else if (n >= 4 && !memcmp(img, "\x89PNG", 4)) type = 2;
    if (btPicType && (*env)->GetArrayLength(env, btPicType) > 0) (*env)->SetByteArrayRegion(env, btPicType, 0, 1, &type);
    jbyteArray out = (*env)->NewByteArray(env, (jsize) n);
    if (out && n > 0) (*env)->SetByteArrayRegion(env, out, 0, (jsize) n, (const jbyte *) img);
    return out;
}

/* ---- modify ---- */

static void put_size(unsigned char *p, long n, int syncsafeSize) {
    if (syncsafeSize) { p[0] = n >> 21 & 0x7f; p[1] = n >> 14 & 0x7f; p[2] = n >> 7 & 0x7f; p[3] = n & 0x7f; }
    else { p[0] = n >> 24; p[1] = n >> 16; p[2] = n >> 8; p[3] = n; }
}

/* A frame whose text is UTF-16 with its byte-order mark (encoding 1); a lyric has a language and an empty description. */
static long put_text_frame(JNIEnv *env, unsigned char *out, const char *id, jstring s, int lyric, int version) {
    jsize len = (*env)->GetStringLength(env, s);
    const jchar *c = (*env)->GetStringChars(env, s, NULL);
    long body = 1 + (lyric ? 5 : 0) + 2 + 2L * len, at = 10;
    memcpy(out, id, 4);
    put_size(out + 4, body, version == 4);
    out[8] = out[9] = 0;
    out[at++] = 1;
    if (lyric) { memcpy(out + at, "XXX\0\0", 5); at += 5; }
    out[at++] = 0xff;
    out[at++] = 0xfe;
    for (jsize i = 0; i < len; i++) { out[at++] = c[i] & 0xff; out[at++] = c[i] >> 8; }
    (*env)->ReleaseStringChars(env, s, c);
    return at;
}

JNIEXPORT jint JNICALL Java_com_welrafen_mp3code_ID3v2_modify(JNIEnv *env, jclass cls, jstring path, jstring title,
        jstring artist, jstring lyric) {
    const char *c = chars(env, path);
    unsigned char *b = NULL, *tag = NULL;
    long n = 0;
    int rc = read_all(c, &b, &n);
    if (!rc) {
        long old = id3v2_size(b, n);
        int version = old && b[3] == 4 ? 4 : 3;
        long oldFrames = old && (b[3] == 3 || b[3] == 4) ? frames_start(b, old) : -1;
        long cap = 10 + (old > 0 ? old : 0) + 64;
        jstring given[3] = {title, artist, lyric};
        for (int i = 0; i < 3; i++) if (given[i]) cap += 2L * (*env)->GetStringLength(env, given[i]) + 24;
        tag = malloc(cap);
        long at = 10;
        /* the frames kept as they are */
        for (long f = oldFrames; tag && f >= 0 && f + 10 <= old && b[f] != 0;) {
            long size = version == 4 ? syncsafe(b + f + 4) : be32(b + f + 4);
            if (size < 0 || f + 10 + size > old) break;
            if (!((title && !memcmp(b + f, "TIT2", 4)) || (artist && !memcmp(b + f, "TPE1", 4))
                    || (lyric && !memcmp(b + f, "USLT", 4)))) {
                memcpy(tag + at, b + f, 10 + size);
                at += 10 + size;
            }
            f += 10 + size;
        }
        if (tag && title) at += put_text_frame(env, tag + at, "TIT2", title, 0, version);
        if (tag && artist) at += put_text_frame(env, tag + at, "TPE1", artist, 0, version);
        if (tag && lyric) at += put_text_frame(env, tag + at, "USLT", lyric, 1, version);
        FILE *f = NULL;
        size_t tmpLen = strlen(c) + 8;
        char *tmp = malloc(tmpLen);
        if (tmp) snprintf(tmp, tmpLen, "%s.id3tmp", c);
        if (!tag || !tmp || !(f = fopen(tmp, "wb"))) rc = -4;
        if (!rc) {
            memcpy(tag, "ID3", 3);
            tag[3] = version;
            tag[4] = tag[5] = 0;
            put_size(tag + 6, at - 10, 1);
            if (fwrite(tag, 1, at, f) != (size_t) at || fwrite(b + old, 1, n - old, f) != (size_t) (n - old)) rc = -4;
            if (fclose(f) != 0) rc = -4;
            if (!rc && rename(tmp, c) != 0) rc = -4;
            if (rc) remove(tmp);
        }
        free(tmp);
    }
    free(b);
    free(tag);
    unchars(env, path, c);
    return rc;
}
