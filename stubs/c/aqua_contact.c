/*
 * Stand-in for the native core's contact module (the "aqua" library's part behind contactJNI):
 * the natives that the first commit's contactJNI declares. It keeps the records the SWIG proxies
 * point at (DbPathInfo, DbPathInfoResponse, NegotiateInfo) and the directors (the Java callbacks
 * and observers) in C memory, tells where the phone book databases live under the core's work
 * dir, negotiates and syncs the phone book version, and answers through contactJNI's
 * SwigDirector_ methods. Results are made by the Java side's Result.newPointer.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define SUCCESS 900200
#define MAX_OBSERVERS 64

typedef struct {
    jobject self;   /* global reference to the Java director, once connected */
    int mem_own;
} Director;

typedef struct {
    char *work_path;
    char *db_name;
} DbPathInfo;

typedef struct {
    DbPathInfo data;
    int biz_code;
    char *message;
} DbPathInfoResponse;

typedef struct {
    char *phone_book_version;
    char *api_version;
} NegotiateInfo;

static jclass g_jni_class;
static jmethodID g_on_biz_code;
static jmethodID g_on_biz_code_ex;
static jmethodID g_on_negotiate;
static jmethodID g_on_string;
static jmethodID g_on_update;

static Director *g_observers[MAX_OBSERVERS];
static int g_observer_count;
static char g_phone_book_version[128] = "0";

static char *dup_string(JNIEnv *env, jstring value) {
    if (value == NULL) {
        return strdup("");
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void set_string(JNIEnv *env, char **field, jstring value) {
    free(*field);
    *field = dup_string(env, value);
}

static jstring to_jstring(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value == NULL ? "" : value);
}

/* A Result of the Java side, as the pointer the SWIG proxies wrap. */
static jlong new_result(JNIEnv *env, int biz_code, const char *message) {
    jclass cls = (*env)->FindClass(env, "com/lanvilio/aqua/common/types/Result");
    jmethodID make = (*env)->GetStaticMethodID(env, cls, "newPointer", "(ILjava/lang/String;)J");
    return (*env)->CallStaticLongMethod(env, cls, make, biz_code, to_jstring(env, message));
}

/* The core's work dir, from its Java side (Core.getWorkDir). */
static char *work_dir(JNIEnv *env) {
    jclass core = (*env)->FindClass(env, "com/lanvilio/aqua/core/Core");
    jmethodID get = (*env)->GetStaticMethodID(env, core, "getWorkDir", "()Ljava/io/File;");
    jobject file = (*env)->CallStaticObjectMethod(env, core, get);
    jclass file_class = (*env)->GetObjectClass(env, file);
    jmethodID path = (*env)->GetMethodID(env, file_class, "getAbsolutePath", "()Ljava/lang/String;");
    return dup_string(env, (jstring) (*env)->CallObjectMethod(env, file, path));
}

static jlong db_path_response(JNIEnv *env, const char *db_name) {
    DbPathInfoResponse *response = calloc(1, sizeof(DbPathInfoResponse));
    char *dir = work_dir(env);
    size_t length = strlen(dir) + strlen("/contact") + 1;
    response->data.work_path = malloc(length);
    snprintf(response->data.work_path, length, "%s/contact", dir);
    free(dir);
    mkdir(response->data.work_path, 0700);
    response->data.db_name = strdup(db_name);
    response->biz_code = SUCCESS;
    response->message = strdup("");
    return (jlong) (intptr_t) response;
}

/* ---- module ---- */

JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_swig_1module_1init(JNIEnv *env, jclass cls) {
    g_jni_class = (*env)->NewGlobalRef(env, cls);
    g_on_biz_code = (*env)->GetStaticMethodID(env, cls, "SwigDirector_ContactBizCodeCallbackClass_OnContactBizCodeCallback",
            "(Lcom/lanvilio/aqua/contact/types/ContactBizCodeCallbackClass;ILjava/lang/String;)V");
    g_on_biz_code_ex = (*env)->GetStaticMethodID(env, cls, "SwigDirector_ContactBizCodeCallbackExClass_OnContactBizCodeCallbackEx",
            "(Lcom/lanvilio/aqua/contact/types/ContactBizCodeCallbackExClass;ILjava/lang/String;Ljava/lang/String;)V");
    g_on_negotiate = (*env)->GetStaticMethodID(env, cls, "SwigDirector_ContactNegotiateInfoCallbackClass_OnContactNegotiateInfoCallback",
            "(Lcom/lanvilio/aqua/contact/types/ContactNegotiateInfoCallbackClass;ILjava/lang/String;J)V");
    g_on_string = (*env)->GetStaticMethodID(env, cls, "SwigDirector_ContactStringCallbackClass_OnContactStringCallback",
            "(Lcom/lanvilio/aqua/contact/types/ContactStringCallbackClass;ILjava/lang/String;Ljava/lang/String;)V");
    g_on_update = (*env)->GetStaticMethodID(env, cls, "SwigDirector_ContactObserver_OnUpdate",
            "(Lcom/lanvilio/aqua/contact/types/ContactObserver;)V");
}

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_contact_1addObserver(JNIEnv *env, jclass cls, jlong observer, jobject observer_) {
    Director *director = (Director *) (intptr_t) observer;
    if (director == NULL) {
        return new_result(env, 900400, "no observer");
    }
    for (int i = 0; i < g_observer_count; i++) {
        if (g_observers[i] == director) {
            return new_result(env, SUCCESS, "");
        }
    }
    if (g_observer_count == MAX_OBSERVERS) {
        return new_result(env, 900500, "too many observers");
    }
    g_observers[g_observer_count++] = director;
    return new_result(env, SUCCESS, "");
}

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_contact_1removeObserver(JNIEnv *env, jclass cls, jlong observer, jobject observer_) {
    Director *director = (Director *) (intptr_t) observer;
    for (int i = 0; i < g_observer_count; i++) {
        if (g_observers[i] == director) {
            g_observers[i] = g_observers[--g_observer_count];
            return new_result(env, SUCCESS, "");
        }
    }
    return new_result(env, 900404, "no such observer");
}

/* Answers with the phone book version held and the API version of this core. */
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_contact_1negotiate(JNIEnv *env, jclass cls, jlong callback, jobject callback_) {
    Director *director = (Director *) (intptr_t) callback;
    if (director == NULL || director->self == NULL) {
        return;
    }
    NegotiateInfo *info = calloc(1, sizeof(NegotiateInfo));
    info->phone_book_version = strdup(g_phone_book_version);
    info->api_version = strdup("1");
    (*env)->CallStaticVoidMethod(env, g_jni_class, g_on_negotiate, director->self, SUCCESS, to_jstring(env, ""),
            (jlong) (intptr_t) info);
}

/* Takes the phone book version, records it at the path, answers with the path and tells the observers. */
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_contact_1sync(JNIEnv *env, jclass cls, jstring version, jstring api_version,
        jstring path, jlong callback, jobject callback_) {
    char *version_chars = dup_string(env, version);
    char *api_chars = dup_string(env, api_version);
    char *path_chars = dup_string(env, path);
    Director *director = (Director *) (intptr_t) callback;
    FILE *file = fopen(path_chars, "w");
    if (file == NULL) {
        if (director != NULL && director->self != NULL) {
            (*env)->CallStaticVoidMethod(env, g_jni_class, g_on_string, director->self, 900500,
                    to_jstring(env, "cannot write the phone book"), to_jstring(env, ""));
        }
    } else {
        fprintf(file, "phoneBookVersion=%s\napiVersion=%s\n", version_chars, api_chars);
        fclose(file);
        snprintf(g_phone_book_version, sizeof(g_phone_book_version), "%s", version_chars);
        if (director != NULL && director->self != NULL) {
            (*env)->CallStaticVoidMethod(env, g_jni_class, g_on_string, director->self, SUCCESS, to_jstring(env, ""),
                    to_jstring(env, path_chars));
        }
        for (int i = 0; i < g_observer_count; i++) {
            if (g_observers[i]->self != NULL) {
                (*env)->CallStaticVoidMethod(env, g_jni_class, g_on_update, g_observers[i]->self);
            }
        }
    }
    free(version_chars);
    free(api_chars);
    free(path_chars);
}

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_contact_1getCloudContactDbPath(JNIEnv *env, jclass cls) {
    return db_path_response(env, "cloud_contact.db");
}

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_contact_1getLocalContactDbPath(JNIEnv *env, jclass cls) {
    return db_path_response(env, "local_contact.db");
}

/* ---- directors ---- */

static jlong new_director(void) {
    return (jlong) (intptr_t) calloc(1, sizeof(Director));
}

static void delete_director(JNIEnv *env, jlong pointer) {
    Director *director = (Director *) (intptr_t) pointer;
    if (director == NULL) {
        return;
    }
    for (int i = 0; i < g_observer_count; i++) {
        if (g_observers[i] == director) {
            g_observers[i] = g_observers[--g_observer_count];
            break;
        }
    }
    if (director->self != NULL) {
        (*env)->DeleteGlobalRef(env, director->self);
    }
    free(director);
}

static void connect_director(JNIEnv *env, jobject obj, jlong pointer, jboolean mem_own) {
    Director *director = (Director *) (intptr_t) pointer;
    if (director == NULL) {
        return;
    }
    if (director->self != NULL) {
        (*env)->DeleteGlobalRef(env, director->self);
    }
    director->self = (*env)->NewGlobalRef(env, obj);
    director->mem_own = mem_own;
}

static void change_ownership(jlong pointer, jboolean take) {
    Director *director = (Director *) (intptr_t) pointer;
    if (director != NULL) {
        director->mem_own = take;
    }
}

#define DIRECTOR(NAME) \
JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_new_1##NAME(JNIEnv *env, jclass cls) { \
    return new_director(); \
} \
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_delete_1##NAME(JNIEnv *env, jclass cls, jlong pointer) { \
    delete_director(env, pointer); \
} \
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_##NAME##_1change_1ownership(JNIEnv *env, jclass cls, jobject self, \
        jlong pointer, jboolean take) { \
    change_ownership(pointer, take); \
} \
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_##NAME##_1director_1connect(JNIEnv *env, jclass cls, jobject obj, \
        jlong pointer, jboolean mem_own, jboolean weak_global) { \
    connect_director(env, obj, pointer, mem_own); \
}

DIRECTOR(ContactBizCodeCallbackClass)
DIRECTOR(ContactBizCodeCallbackExClass)
DIRECTOR(ContactNegotiateInfoCallbackClass)
DIRECTOR(ContactObserver)
DIRECTOR(ContactStringCallbackClass)

/* The base classes' own handlers (a callback not overridden, or a subclass calling super) do nothing. */
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactBizCodeCallbackClass_1OnContactBizCodeCallback(JNIEnv *env,
        jclass cls, jlong p, jobject self, jint biz_code, jstring message) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactBizCodeCallbackClass_1OnContactBizCodeCallbackSwigExplicitContactBizCodeCallbackClass(
        JNIEnv *env, jclass cls, jlong p, jobject self, jint biz_code, jstring message) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactBizCodeCallbackExClass_1OnContactBizCodeCallbackEx(JNIEnv *env,
        jclass cls, jlong p, jobject self, jint biz_code, jstring message, jstring data) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactBizCodeCallbackExClass_1OnContactBizCodeCallbackExSwigExplicitContactBizCodeCallbackExClass(
        JNIEnv *env, jclass cls, jlong p, jobject self, jint biz_code, jstring message, jstring data) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactNegotiateInfoCallbackClass_1OnContactNegotiateInfoCallback(
        JNIEnv *env, jclass cls, jlong p, jobject self, jint biz_code, jstring message, jlong data, jobject data_) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactNegotiateInfoCallbackClass_1OnContactNegotiateInfoCallbackSwigExplicitContactNegotiateInfoCallbackClass(
        JNIEnv *env, jclass cls, jlong p, jobject self, jint biz_code, jstring message, jlong data, jobject data_) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactObserver_1OnUpdate(JNIEnv *env, jclass cls, jlong p, jobject self) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactObserver_1OnUpdateSwigExplicitContactObserver(JNIEnv *env,
        jclass cls, jlong p, jobject self) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactStringCallbackClass_1OnContactStringCallback(JNIEnv *env,
        jclass cls, jlong p, jobject self, jint biz_code, jstring message, jstring data) {
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_ContactStringCallbackClass_1OnContactStringCallbackSwigExplicitContactStringCallbackClass(
        JNIEnv *env, jclass cls, jlong p, jobject self, jint biz_code, jstring message, jstring data) {
}

/* ---- records ---- */

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_new_1DbPathInfo(JNIEnv *env, jclass cls) {
    DbPathInfo *info = calloc(1, sizeof(DbPathInfo));
    info->work_path = strdup("");
    info->db_name = strdup("");
    return (jlong) (intptr_t) info;
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_delete_1DbPathInfo(JNIEnv *env, jclass cls, jlong p) {
    DbPathInfo *info = (DbPathInfo *) (intptr_t) p;
    if (info != NULL) {
        free(info->work_path);
        free(info->db_name);
        free(info);
    }
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfo_1workPath_1set(JNIEnv *env, jclass cls, jlong p, jobject o, jstring v) {
    set_string(env, &((DbPathInfo *) (intptr_t) p)->work_path, v);
}
JNIEXPORT jstring JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfo_1workPath_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return to_jstring(env, ((DbPathInfo *) (intptr_t) p)->work_path);
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfo_1dbName_1set(JNIEnv *env, jclass cls, jlong p, jobject o, jstring v) {
    set_string(env, &((DbPathInfo *) (intptr_t) p)->db_name, v);
}
JNIEXPORT jstring JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfo_1dbName_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return to_jstring(env, ((DbPathInfo *) (intptr_t) p)->db_name);
}

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_new_1DbPathInfoResponse(JNIEnv *env, jclass cls) {
    DbPathInfoResponse *response = calloc(1, sizeof(DbPathInfoResponse));
    response->data.work_path = strdup("");
    response->data.db_name = strdup("");
    response->message = strdup("");
    return (jlong) (intptr_t) response;
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_delete_1DbPathInfoResponse(JNIEnv *env, jclass cls, jlong p) {
    DbPathInfoResponse *response = (DbPathInfoResponse *) (intptr_t) p;
    if (response != NULL) {
        free(response->data.work_path);
        free(response->data.db_name);
        free(response->message);
        free(response);
    }
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfoResponse_1data_1set(JNIEnv *env, jclass cls, jlong p, jobject o,
        jlong data, jobject data_) {
    DbPathInfoResponse *response = (DbPathInfoResponse *) (intptr_t) p;
    DbPathInfo *info = (DbPathInfo *) (intptr_t) data;
    free(response->data.work_path);
    free(response->data.db_name);
    response->data.work_path = strdup(info == NULL ? "" : info->work_path);
    response->data.db_name = strdup(info == NULL ? "" : info->db_name);
}
JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfoResponse_1data_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return (jlong) (intptr_t) &((DbPathInfoResponse *) (intptr_t) p)->data;
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfoResponse_1bizCode_1set(JNIEnv *env, jclass cls, jlong p, jobject o, jint v) {
    ((DbPathInfoResponse *) (intptr_t) p)->biz_code = v;
}
JNIEXPORT jint JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfoResponse_1bizCode_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return ((DbPathInfoResponse *) (intptr_t) p)->biz_code;
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfoResponse_1message_1set(JNIEnv *env, jclass cls, jlong p, jobject o, jstring v) {
    set_string(env, &((DbPathInfoResponse *) (intptr_t) p)->message, v);
}
JNIEXPORT jstring JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_DbPathInfoResponse_1message_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return to_jstring(env, ((DbPathInfoResponse *) (intptr_t) p)->message);
}

JNIEXPORT jlong JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_new_1NegotiateInfo(JNIEnv *env, jclass cls) {
    NegotiateInfo *info = calloc(1, sizeof(NegotiateInfo));
    info->phone_book_version = strdup("");
    info->api_version = strdup("");
    return (jlong) (intptr_t) info;
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_delete_1NegotiateInfo(JNIEnv *env, jclass cls, jlong p) {
    NegotiateInfo *info = (NegotiateInfo *) (intptr_t) p;
    if (info != NULL) {
        free(info->phone_book_version);
        free(info->api_version);
        free(info);
    }
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_NegotiateInfo_1phoneBookVersion_1set(JNIEnv *env, jclass cls, jlong p, jobject o,
        jstring v) {
    set_string(env, &((NegotiateInfo *) (intptr_t) p)->phone_book_version, v);
}
JNIEXPORT jstring JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_NegotiateInfo_1phoneBookVersion_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return to_jstring(env, ((NegotiateInfo *) (intptr_t) p)->phone_book_version);
}
JNIEXPORT void JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_NegotiateInfo_1apiVersion_1set(JNIEnv *env, jclass cls, jlong p, jobject o,
        jstring v) {
    set_string(env, &((NegotiateInfo *) (intptr_t) p)->api_version, v);
}
JNIEXPORT jstring JNICALL Java_com_lanvilio_aqua_contact_types_contactJNI_NegotiateInfo_1apiVersion_1get(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return to_jstring(env, ((NegotiateInfo *) (intptr_t) p)->api_version);
}
