/*
 * Loads and edits the signed-in user's profile through authApi. On a successful response that has
 * a body, the returned user is cached via tokenManager before it is returned. A non-success status
 * or a missing body becomes a failure built by apiError from an operation-specific message, the
 * HTTP code and the response. Thrown exceptions are also wrapped as failures, so callers only need
 * to inspect the Result.
 */
package cn.soltavia.talk.data.repository.auth

import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.User
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.fetchProfile(): Result<User> {
    return try {
        val response = authApi.getProfile()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val user = body.data.user
            tokenManager.saveUser(user)
            Result.success(user)
        } else {
            Result.failure(
                apiError(R.string.auth_repo_fetch_profile_failed_with_code, response.code(), response)
            )
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

suspend fun AuthRepository.updateProfile(
    displayName: String?,
    avatarUrl: String?
): Result<User> {
    return try {
        // Only non-null arguments become keys, so a null argument leaves that field out of the
        // JSON entirely. With both arguments null, the request body is an empty object.
        val payload = mutableMapOf<String, String?>()
        if (displayName != null) payload["displayName"] = displayName
        if (avatarUrl != null) payload["avatarUrl"] = avatarUrl

        val json = authGson.toJson(payload)
        val requestBody = json.toRequestBody(authJsonMediaType)
        val response = authApi.updateProfile(requestBody)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val user = body.data.user
            tokenManager.saveUser(user)
            Result.success(user)
        } else {
            Result.failure(
                apiError(R.string.auth_repo_update_profile_failed_with_code, response.code(), response)
            )
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
