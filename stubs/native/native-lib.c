/*
 * Stand-in for the game engine (libnative-lib.so): the JNI functions that the Java code declares,
 * each printing one line that names the call and its value, and nothing more.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_renvarel_hlmobile_Assets_initAssetsManager(JNIEnv *env, jclass cls, jobject assetManager) {
    if (assetManager == NULL) {
        printf("native initAssetsManager: null\n");
    } else {
        jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
        jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
        jstring text = (jstring) (*env)->CallObjectMethod(env, assetManager, toString);
        const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
        printf("native initAssetsManager: %s\n", chars);
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_renvarel_hlmobile_Assets_endAssetsManager(JNIEnv *env, jclass cls) {
    printf("native endAssetsManager\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_renvarel_hlmobile_NetworkManager_onNetworkStatusChanged(JNIEnv *env, jclass cls, jboolean networkAvailable) {
    printf("native onNetworkStatusChanged: %s\n", networkAvailable ? "true" : "false");
    fflush(stdout);
}
