/*
 * Supplies the shared pieces the auth repository uses to talk to its API: one Gson instance and
 * JSON media type for building request bodies, a device description map, and error building that
 * prefers the server's own message over a localized fallback.
 */
package cn.soltavia.talk.data.repository.auth

import android.os.Build
import cn.soltavia.talk.BuildConfig
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Response

internal val authGson = Gson()
internal val authJsonMediaType = "application/json; charset=utf-8".toMediaType()

internal fun extractApiErrorMessage(response: Response<*>): String? {
    // Any failure while reading or parsing the error body, including a non-JSON body, yields null,
    // and error wins over message when both are set.
    return runCatching {
        val raw = response.errorBody()?.string().orEmpty()
        if (raw.isBlank()) {
            null
        } else {
            val payload = authGson.fromJson(raw, ApiErrorPayload::class.java)
            payload.error ?: payload.message
        }
    }.getOrNull()
}

internal fun AuthRepository.apiError(
    messageRes: Int,
    code: Int,
    response: Response<*>? = null
): Exception {
    val serverMessage = response?.let(::extractApiErrorMessage)
    // Example: a 401 whose body is blank gives the resource string formatted with 401.
    val finalMessage = serverMessage ?: context.getString(messageRes, code)
    return Exception(finalMessage)
}

internal fun getDeviceInfo(): Map<String, Any> {
    return mapOf(
        "systemName" to "Android",
        "systemVersion" to Build.VERSION.RELEASE,
        "modelIdentifier" to Build.MODEL,
        "modelName" to Build.DEVICE,
        "manufacturer" to Build.MANUFACTURER,
        "brand" to Build.BRAND,
        "appVersion" to BuildConfig.VERSION_NAME,
        "appBuild" to BuildConfig.VERSION_CODE.toString()
    )
}
