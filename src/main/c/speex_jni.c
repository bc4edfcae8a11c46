/* JNI side of com.galteren.android.speex.SpeexJNI (libspeex-jni): wideband Speex encoder from
 * Debian's libspeex. A handle is an index into a small table of encoder states. */
#include <jni.h>
#include <string.h>
#include <speex/speex.h>

#define MAX_ENCODERS 16

typedef struct {
    void *state;
    SpeexBits bits;
    int frame_size;
} encoder_t;

static encoder_t encoders[MAX_ENCODERS];

static encoder_t *get(jint handle) {
    if (handle < 1 || handle > MAX_ENCODERS || encoders[handle - 1].state == NULL) return NULL;
    return &encoders[handle - 1];
}

JNIEXPORT jstring JNICALL Java_com_galteren_android_speex_SpeexJNI_stringFromJNI(JNIEnv *env, jobject thiz) {
    const char *version = NULL;
    speex_lib_ctl(SPEEX_LIB_GET_VERSION_STRING, (void *) &version);
    return (*env)->NewStringUTF(env, version ? version : "speex");
}

JNIEXPORT jint JNICALL Java_com_galteren_android_speex_SpeexJNI__1init(JNIEnv *env, jobject thiz, jint quality) {
    for (int i = 0; i < MAX_ENCODERS; i++) {
        if (encoders[i].state == NULL) {
            encoders[i].state = speex_encoder_init(&speex_wb_mode);
            speex_encoder_ctl(encoders[i].state, SPEEX_SET_QUALITY, &quality);
            speex_encoder_ctl(encoders[i].state, SPEEX_GET_FRAME_SIZE, &encoders[i].frame_size);
            speex_bits_init(&encoders[i].bits);
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_galteren_android_speex_SpeexJNI__1term(JNIEnv *env, jobject thiz, jint handle) {
    encoder_t *e = get(handle);
    if (e == NULL) return;
    speex_bits_destroy(&e->bits);
    speex_encoder_destroy(e->state);
    e->state = NULL;
}

JNIEXPORT jint JNICALL Java_com_galteren_android_speex_SpeexJNI__1getFrameSize(JNIEnv *env, jobject thiz, jint handle) {
    encoder_t *e = get(handle);
    return e == NULL ? 0 : e->frame_size;
}

/* Encodes one frame of 16-bit little-endian PCM; a shorter input is padded with silence. */
JNIEXPORT jbyteArray JNICALL Java_com_galteren_android_speex_SpeexJNI__1encode(JNIEnv *env, jobject thiz, jint handle, jbyteArray pcm) {
    encoder_t *e = get(handle);
    if (e == NULL) return (*env)->NewByteArray(env, 0);
    spx_int16_t frame[640];
    memset(frame, 0, sizeof(frame));
    jsize len = (*env)->GetArrayLength(env, pcm);
    jbyte *bytes = (*env)->GetByteArrayElements(env, pcm, NULL);
    int samples = len / 2 < e->frame_size ? len / 2 : e->frame_size;
    for (int i = 0; i < samples; i++) {
        frame[i] = (spx_int16_t) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
    }
    (*env)->ReleaseByteArrayElements(env, pcm, bytes, JNI_ABORT);
    speex_bits_reset(&e->bits);
    speex_encode_int(e->state, frame, &e->bits);
    char out[1024];
    int n = speex_bits_write(&e->bits, out, sizeof(out));
    jbyteArray result = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, result, 0, n, (const jbyte *) out);
    return result;
}
