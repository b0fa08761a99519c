/*
 * native-lib: names the request fields for the login, registration and wallet calls, as JSON
 * arrays whose order the Java callers pair with their values.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_lantenix_shayrihnd_Activity_LoginActivity_LoginJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "{\"Login\":[\"login_type\",\"user\",\"social_id\",\"mobile_no\",\"imei_1\",\"imei_2\"]}");
}

JNIEXPORT jstring JNICALL
Java_com_lantenix_shayrihnd_Activity_RegisterActivity_RegisterJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "{\"Registration\":[\"login_type\",\"user\",\"social_id\",\"mobile_no\",\"imei_1\",\"imei_2\","
            "\"mobile\",\"referral_code\"]}");
}

JNIEXPORT jstring JNICALL
Java_com_lantenix_shayrihnd_Fragment_RequestFragment_WalletJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "{\"Wallet\":[\"type\",\"mobile\",\"amount\"]}");
}
