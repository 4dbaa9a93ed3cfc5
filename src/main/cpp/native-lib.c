/*
 * native-lib: the base addresses of the pages that the fetchers read. The environment variable
 * CONJUGATOR_SITE points them at a site; without it they point at the stand-in site of
 * stubs/site on this machine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring address(JNIEnv *env, const char *path) {
    const char *site = getenv("CONJUGATOR_SITE");
    char url[1024];
    snprintf(url, sizeof url, "%s%s", site != NULL && *site ? site : "http://localhost:18080/", path);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL
Java_com_valvivio_portugueseverbconjugator_utilies_DataFetchUtilConj_urlConjFromJNI(JNIEnv *env, jobject thiz) {
    return address(env, "conjugation/");
}

JNIEXPORT jstring JNICALL
Java_com_valvivio_portugueseverbconjugator_utilies_DataFetchContext_urlCtxFromJNI(JNIEnv *env, jobject thiz) {
    return address(env, "context/");
}

JNIEXPORT jstring JNICALL
Java_com_valvivio_portugueseverbconjugator_utilies_DataFetchSynonym_urlSynFromJNI(JNIEnv *env, jobject thiz) {
    return address(env, "synonyms/");
}
