/*
 * Creates accounts through authApi in two flows: plain email and password, and email and password
 * plus a verification code. Each builds a JSON map tagged with an action string and the device
 * info, then posts it. On a successful response with a body, it stores the session tokens first,
 * then the user, via tokenManager, and returns that user. Any other status becomes an apiError
 * failure using the shared register message. Thrown exceptions also become failures.
 */
package cn.soltavia.talk.data.repository.auth

import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.User
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.register(email: String, password: String): Result<User> {
    return try {
        // The map values are typed Any? because deviceInfo sits beside the string fields, and Gson
        // serializes whatever getDeviceInfo returns.
        val payload = mutableMapOf<String, Any?>(
            "action" to "register",
            "email" to email,
            "password" to password,
            "deviceInfo" to getDeviceInfo()
        )

        val json = authGson.toJson(payload)
        val requestBody = json.toRequestBody(authJsonMediaType)

        val response = authApi.register(requestBody)
        val body = response.body()
        // A session without a refresh token is stored with an empty string in its place, so
        // saveTokens always receives two non-null values.
        if (response.isSuccessful && body != null) {
            // 保存 Token
            tokenManager.saveTokens(
                body.data.session.access_token,
                body.data.session.refresh_token ?: ""
            )
            // 保存用户信息
            tokenManager.saveUser(body.data.user)
            Result.success(body.data.user)
        } else {
            Result.failure(
                apiError(R.string.auth_repo_register_failed_with_code, response.code(), response)
            )
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

suspend fun AuthRepository.registerWithEmailCode(
    email: String,
    password: String,
    code: String
): Result<User> {
    return try {
        val payload = mutableMapOf<String, Any?>(
            "action" to "register-email-code",
            "email" to email,
            "password" to password,
            "code" to code,
            "deviceInfo" to getDeviceInfo()
        )

        val json = authGson.toJson(payload)
        val requestBody = json.toRequestBody(authJsonMediaType)

        val response = authApi.registerWithEmailCode(requestBody)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            tokenManager.saveTokens(
                body.data.session.access_token,
                body.data.session.refresh_token ?: ""
            )
            tokenManager.saveUser(body.data.user)
            Result.success(body.data.user)
        } else {
            // This reuses the plain register failure message, so the message text alone does not
            // distinguish the two registration flows.
            Result.failure(
                apiError(R.string.auth_repo_register_failed_with_code, response.code(), response)
            )
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
