/* Stand-in for the app's native library (native-lib): decodes nothing; each method returns a Java system property. */
#include <jni.h>

/* System.getProperty(name, "") */
static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL
Java_com_welletia_vfly_1magicvideomagiceffectsmaker_VflyOther_VflyScripting_qwas(JNIEnv *env, jclass cls) {
    return property(env, "vfly.scripting.iv");
}

JNIEXPORT jstring JNICALL
Java_com_welletia_vfly_1magicvideomagiceffectsmaker_VflyOther_VflyScripting_sawq(JNIEnv *env, jclass cls) {
    return property(env, "vfly.scripting.key");
}

JNIEXPORT jstring JNICALL
Java_com_welletia_vfly_1magicvideomagiceffectsmaker_VflyOther_VflyScripSetting_qwas(JNIEnv *env, jclass cls) {
    return property(env, "vfly.setting.iv");
}

JNIEXPORT jstring JNICALL
Java_com_welletia_vfly_1magicvideomagiceffectsmaker_VflyOther_VflyScripSetting_sawq(JNIEnv *env, jclass cls) {
    return property(env, "vfly.setting.key");
}

JNIEXPORT jstring JNICALL
Java_com_welletia_vfly_1magicvideomagiceffectsmaker_VflyOther_VflyApiService_wsaq(JNIEnv *env, jclass cls) {
    return property(env, "vfly.api.url");
}

JNIEXPORT jstring JNICALL
Java_com_welletia_vfly_1magicvideomagiceffectsmaker_VflyOther_VflyApiService_qasw(JNIEnv *env, jclass cls) {
    return property(env, "vfly.fallback.url");
}
