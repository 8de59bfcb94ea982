/*
 * Stand-in for the game's native token library (libtoken): NetworkCenter.jniGenerateToken(uid,
 * stamp) answers a token made from the two, here the 64-bit FNV-1a digest of uid ":" stamp as
 * 16 hex digits. The stand-in server does not check it.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static uint64_t digest(JNIEnv *env, jstring s, uint64_t h)
{
	const char *chars;
	const char *p;

	if (s == NULL)
		return h;
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	for (p = chars; *p; p++)
		h = (h ^ (unsigned char) *p) * 1099511628211ULL;
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return h;
}

JNIEXPORT jstring JNICALL
Java_com_solbelor_citylegends_network_NetworkCenter_jniGenerateToken(JNIEnv *env, jclass cls,
		jstring uid, jstring stamp)
{
	char hex[17];
	uint64_t h = digest(env, uid, 14695981039346656037ULL);

	h = (h ^ ':') * 1099511628211ULL;
	h = digest(env, stamp, h);
	snprintf(hex, sizeof hex, "%016llx", (unsigned long long) h);
	return (*env)->NewStringUTF(env, hex);
}
