/*
 * Stand-in for the native library "native-lib" of com.solbetro.pockytrick.PockyTrick, whose original
 * is not part of this project. It holds no key and decodes nothing: every key or value function gives
 * an empty answer (an empty byte array or string), and every check answers "no": SIGCOMPR reports
 * the signature as compromised (1), CKS and CKSWD report the checksum as not matching (0).
 * Built by the app module's build (gcc, for this machine's architecture) into app/target/native.
 */
#include <jni.h>

static jbyteArray empty_bytes(JNIEnv *env) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_solbetro_pockytrick_PockyTrick_FICC(JNIEnv *env, jclass cls, jobject ctx) {
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CK(JNIEnv *env, jclass cls) {
    return empty_bytes(env);
}

JNIEXPORT jint JNICALL Java_com_solbetro_pockytrick_PockyTrick_SIGCOMPR(JNIEnv *env, jclass cls, jobject ctx) {
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_solbetro_pockytrick_PockyTrick_getRequestEncryptionKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_solbetro_pockytrick_PockyTrick_getResponceEncryptionKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_ES(JNIEnv *env, jclass cls, jstring buildDate) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_FTUH(JNIEnv *env, jclass cls, jstring buildDate) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_SMPC(JNIEnv *env, jclass cls, jstring buildDate) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_SMPM(JNIEnv *env, jclass cls, jstring buildDate) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_MLOH(JNIEnv *env, jclass cls, jstring response) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_VSK(JNIEnv *env, jclass cls) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CEWRVK(JNIEnv *env, jclass cls) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_MVOH(JNIEnv *env, jclass cls, jstring response) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CJSEH(JNIEnv *env, jclass cls, jstring code) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_GVFP1(JNIEnv *env, jclass cls) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_GKFSCE(JNIEnv *env, jclass cls) {
    return empty_bytes(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CP2(JNIEnv *env, jclass cls, jstring response, jstring request, jstring key) {
    return empty_bytes(env);
}

JNIEXPORT jint JNICALL Java_com_solbetro_pockytrick_PockyTrick_CKS(JNIEnv *env, jclass cls, jbyteArray key, jbyteArray source) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solbetro_pockytrick_PockyTrick_CKSWD(JNIEnv *env, jclass cls, jbyteArray key) {
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_getValueForJsEngine(JNIEnv *env, jclass cls) {
    return empty_bytes(env);
}
