/* Stand-in for the native SFMiddleWare library, which can't be had here: for a.b.C it returns
   the bytes of <folder>/a/b/C.class, the folder named by SFMIDDLEWARE_CLASSES, or null. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jbyteArray JNICALL
Java_com_elreto_loader_NativeClassLoader_loadClassBytes(JNIEnv *env, jclass cls, jstring name) {
    const char *folder = getenv("SFMIDDLEWARE_CLASSES");
    if (folder == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    char path[4096];
    snprintf(path, sizeof path, "%s/%s", folder, chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
    for (char *c = path + strlen(folder); *c; c++) if (*c == '.') *c = '/';
    strncat(path, ".class", sizeof path - strlen(path) - 1);
    FILE *file = fopen(path, "rb");
    if (file == NULL) return NULL;
    fseek(file, 0, SEEK_END);
    long size = ftell(file);
    rewind(file);
    jbyteArray bytes = (*env)->NewByteArray(env, size);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    fread(data, 1, size, file);
    (*env)->ReleaseByteArrayElements(env, bytes, data, 0);
    fclose(file);
    return bytes;
}
