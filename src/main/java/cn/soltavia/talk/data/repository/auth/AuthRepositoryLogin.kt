/*
 * Signs a user in through four flows (email and password, phone and code, phone and password, and
 * Google), each posting the same login endpoint with a different action value plus the device info
 * map. On a successful response with a body, the tokens and then the returned user are stored
 * through tokenManager before that user is returned. HTTP errors and thrown exceptions alike come
 * back as Result.failure rather than being thrown.
 */
package cn.soltavia.talk.data.repository.auth

import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.User
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The caller gets the stored user, or a failure carrying the server's error text, or else the
 * localized message with the HTTP status code.
 */
suspend fun AuthRepository.login(email: String, password: String): Result<User> {
    return try {
        val requestMap = mutableMapOf<String, Any>(
            "action" to "login",
            "email" to email,
            "password" to password,
            "deviceInfo" to getDeviceInfo()
        )
        // The map becomes one JSON object, with deviceInfo nested as an inner object.
        val json = authGson.toJson(requestMap)
        val requestBody = json.toRequestBody(authJsonMediaType)

        val response = authApi.login(requestBody)

        // A 2xx response with a null body is treated as a failure and reported through apiError
        // with its status code.
        if (response.isSuccessful && response.body() != null) {
            val authResponse = response.body()!!
            tokenManager.saveTokens(
                accessToken = authResponse.data.session.access_token,
                refreshToken = authResponse.data.session.refresh_token ?: ""
            )
            tokenManager.saveUser(authResponse.data.user)
            Result.success(authResponse.data.user)
        } else {
            Result.failure(apiError(R.string.auth_repo_login_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Same flow as login, but with action login-phone and a code sent in place of the password.
 */
suspend fun AuthRepository.loginWithPhone(phoneNumber: String, code: String): Result<User> {
    return try {
        val requestMap = mutableMapOf<String, Any>(
            "action" to "login-phone",
            "phoneNumber" to phoneNumber,
            "code" to code,
            "deviceInfo" to getDeviceInfo()
        )
        val json = authGson.toJson(requestMap)
        val requestBody = json.toRequestBody(authJsonMediaType)

        val response = authApi.login(requestBody)

        if (response.isSuccessful && response.body() != null) {
            val authResponse = response.body()!!
            tokenManager.saveTokens(
                accessToken = authResponse.data.session.access_token,
                refreshToken = authResponse.data.session.refresh_token ?: ""
            )
            tokenManager.saveUser(authResponse.data.user)
            Result.success(authResponse.data.user)
        } else {
            Result.failure(apiError(R.string.auth_repo_login_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Same flow again, with action login-phone-password and the phone number taking the place of the
 * email.
 */
suspend fun AuthRepository.loginWithPhonePassword(phoneNumber: String, password: String): Result<User> {
    return try {
        val requestMap = mutableMapOf<String, Any>(
            "action" to "login-phone-password",
            "phoneNumber" to phoneNumber,
            "password" to password,
            "deviceInfo" to getDeviceInfo()
        )
        val json = authGson.toJson(requestMap)
        val requestBody = json.toRequestBody(authJsonMediaType)

        val response = authApi.login(requestBody)

        if (response.isSuccessful && response.body() != null) {
            val authResponse = response.body()!!
            tokenManager.saveTokens(
                accessToken = authResponse.data.session.access_token,
                refreshToken = authResponse.data.session.refresh_token ?: ""
            )
            tokenManager.saveUser(authResponse.data.user)
            Result.success(authResponse.data.user)
        } else {
            Result.failure(apiError(R.string.auth_repo_login_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

suspend fun AuthRepository.loginWithGoogle(
    googleId: String,
    email: String?,
    displayName: String?,
    avatarUrl: String?
): Result<User> {
    return try {
        val requestMap = mutableMapOf<String, Any>(
            "action" to "login-google",
            "googleId" to googleId,
            "deviceInfo" to getDeviceInfo()
        )
        // Optional profile fields are only sent when present
        email?.let { requestMap["email"] = it }
        displayName?.let { requestMap["displayName"] = it }
        avatarUrl?.let { requestMap["avatarUrl"] = it }

        // An absent optional field leaves no key at all in the JSON, not a null value.
        val json = authGson.toJson(requestMap)
        val requestBody = json.toRequestBody(authJsonMediaType)

        val response = authApi.login(requestBody)

        if (response.isSuccessful && response.body() != null) {
            val authResponse = response.body()!!
            tokenManager.saveTokens(
                accessToken = authResponse.data.session.access_token,
                refreshToken = authResponse.data.session.refresh_token ?: ""
            )
            tokenManager.saveUser(authResponse.data.user)
            Result.success(authResponse.data.user)
        } else {
            // Unlike the other three flows, the fallback text comes from the Google-specific
            // resource, still formatted with the status code.
            Result.failure(apiError(R.string.auth_repo_google_login_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
