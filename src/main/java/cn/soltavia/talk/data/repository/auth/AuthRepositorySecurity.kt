/*
 * Extension functions on AuthRepository that turn account-security HTTP calls into Result values.
 * They cover contact changes, password setting, Google binding, account deletion, and the
 * code-sending and password-reset endpoints that need no login. Each builds a JSON body from a map
 * with authGson, sends it through authApi, and turns an unsuccessful response into apiError with a
 * per-operation string resource and the HTTP code. Calls that need a login read the access token
 * from tokenManager and fail before any request when it is null. Exceptions are caught and
 * returned as Result.failure, and some successes also save the user, refresh the profile or log
 * out.
 */
package cn.soltavia.talk.data.repository.auth

import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.User
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Asks the server to send a code for changing the contact of the given type to target. On success
 * it returns the caller's own target string, untrimmed, and nothing from the response; a 2xx reply
 * with an empty body still counts as failure.
 */
internal suspend fun AuthRepository.requestContactChangeCode(type: String, target: String): Result<String> {
    return try {
        val json = authGson.toJson(
            mapOf(
                "type" to type,
                "target" to target.trim(),
            ),
        )
        // The token is read only after the JSON is built, and a missing token fails with a fixed
        // literal message rather than the localized not-logged-in resource used by the functions
        // further down.
        val accessToken = tokenManager.getAccessToken() ?: return Result.failure(Exception("未登录"))
        val response = authApi.requestContactChangeCode(
            authHeader = "Bearer $accessToken",
            request = json.toRequestBody(authJsonMediaType),
        )
        if (response.isSuccessful && response.body() != null) {
            Result.success(target)
        } else {
            Result.failure(apiError(R.string.auth_repo_send_code_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Completes the change started by requestContactChangeCode, sending the trimmed target and code.
 * The server's updated user is stored through tokenManager.saveUser before it is returned, so the
 * cached user matches the new contact.
 */
internal suspend fun AuthRepository.confirmContactChange(type: String, target: String, code: String): Result<User> {
    return try {
        val json = authGson.toJson(
            mapOf(
                "type" to type,
                "target" to target.trim(),
                "code" to code.trim(),
            ),
        )
        val accessToken = tokenManager.getAccessToken() ?: return Result.failure(Exception("未登录"))
        val response = authApi.confirmContactChange(
            authHeader = "Bearer $accessToken",
            request = json.toRequestBody(authJsonMediaType),
        )
        if (response.isSuccessful && response.body() != null) {
            // The !! is covered by the non-null body check in the condition above.
            val user = response.body()!!.data.user
            tokenManager.saveUser(user)
            Result.success(user)
        } else {
            // A failed confirmation is reported with the profile-update message resource, not one
            // specific to contact changes.
            Result.failure(apiError(R.string.auth_repo_update_profile_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * The Boolean carries no extra information, because every success is true. A 2xx reply with an
 * empty body is reported as failure.
 */
internal suspend fun AuthRepository.setPassword(password: String, currentPassword: String): Result<Boolean> {
    return try {
        // Unlike the contact-change code and target, the passwords are sent exactly as given,
        // without trimming. The server checks the current one when the account already has a password.
        val json = authGson.toJson(
            mapOf(
                "action" to "set-password",
                "password" to password,
                "currentPassword" to currentPassword,
            ),
        )
        val accessToken = tokenManager.getAccessToken() ?: return Result.failure(Exception("未登录"))
        val response = authApi.setPassword(
            authHeader = "Bearer $accessToken",
            body = json.toRequestBody(authJsonMediaType),
        )
        if (response.isSuccessful && response.body() != null) {
            Result.success(true)
        } else {
            Result.failure(apiError(R.string.auth_repo_update_profile_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Links a Google identity to the logged-in account through the shared bindAccount endpoint, using
 * the action key to select the operation.
 */
internal suspend fun AuthRepository.bindGoogleAccount(
    googleId: String,
    email: String?,
    displayName: String?,
    avatarUrl: String?,
): Result<Boolean> {
    return try {
        val accessToken = tokenManager.getAccessToken()
            ?: return Result.failure(Exception(context.getString(R.string.auth_repo_not_logged_in)))

        val payload = mutableMapOf<String, String>(
            "action" to "bind-google",
            "googleId" to googleId,
        )
        // Optional fields are put into the map only when non-null, so a missing email, name or
        // avatar is left out of the JSON entirely.
        email?.let { payload["email"] = it }
        displayName?.let { payload["displayName"] = it }
        avatarUrl?.let { payload["avatarUrl"] = it }

        val json = authGson.toJson(payload)
        val response = authApi.bindAccount(
            authHeader = "Bearer $accessToken",
            body = json.toRequestBody(authJsonMediaType),
        )
        // Only the status is checked here; the response body is never read.
        if (!response.isSuccessful) {
            return Result.failure(
                apiError(R.string.auth_repo_bind_google_failed_with_code, response.code(), response),
            )
        }

        // The profile is reloaded so the local user reflects the new binding. Its return value is
        // ignored, but an exception thrown from it is caught below and becomes a failure even
        // though the bind itself succeeded.
        fetchProfile()
        Result.success(true)
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Sends the same bindAccount request as binding, with only the unbind action. It also refreshes
 * the profile afterwards.
 */
internal suspend fun AuthRepository.unbindGoogleAccount(): Result<Boolean> {
    return try {
        val accessToken = tokenManager.getAccessToken()
            ?: return Result.failure(Exception(context.getString(R.string.auth_repo_not_logged_in)))

        val json = authGson.toJson(
            mapOf(
                "action" to "unbind-google",
            ),
        )
        val response = authApi.bindAccount(
            authHeader = "Bearer $accessToken",
            body = json.toRequestBody(authJsonMediaType),
        )
        if (!response.isSuccessful) {
            return Result.failure(
                apiError(R.string.auth_repo_unbind_google_failed_with_code, response.code(), response),
            )
        }

        fetchProfile()
        Result.success(true)
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Requests a deletion code and returns a user-facing message, not the raw target.
 */
internal suspend fun AuthRepository.requestDeleteAccountCode(
    channel: AuthRepository.DeleteAccountChannel? = null,
): Result<String> {
    return try {
        val accessToken = tokenManager.getAccessToken()
            ?: return Result.failure(Exception(context.getString(R.string.auth_repo_not_logged_in)))

        val payload = mutableMapOf<String, String>()
        // With a null channel the map stays empty, so the body is an empty JSON object.
        channel?.let { payload["channel"] = it.value }

        val request = authGson.toJson(payload).toRequestBody(authJsonMediaType)
        val response = authApi.requestDeleteAccountCode(
            authHeader = "Bearer $accessToken",
            body = request,
        )
        // A present, non-blank target is formatted into the sent-to message. A missing data
        // object, a missing target or a blank target all fall back to the generic sent message.
        if (response.isSuccessful) {
            val target = response.body()?.data?.target
            val message = if (target.isNullOrBlank()) {
                context.getString(R.string.auth_repo_delete_code_sent)
            } else {
                context.getString(R.string.auth_repo_delete_code_sent_to, target)
            }
            Result.success(message)
        } else {
            Result.failure(
                apiError(R.string.auth_repo_send_delete_code_failed_with_code, response.code(), response),
            )
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * The code is sent exactly as given, without trimming.
 */
internal suspend fun AuthRepository.deleteAccount(code: String): Result<Unit> {
    return try {
        val accessToken = tokenManager.getAccessToken()
            ?: return Result.failure(Exception(context.getString(R.string.auth_repo_not_logged_in)))
        val body = authGson.toJson(mapOf("code" to code)).toRequestBody(authJsonMediaType)
        val response = authApi.deleteAccount(
            authHeader = "Bearer $accessToken",
            body = body,
        )
        if (!response.isSuccessful) {
            return Result.failure(
                apiError(R.string.auth_repo_delete_account_failed_with_code, response.code(), response),
            )
        }
        // The local session is cleared only after the server accepts the deletion. If logout
        // throws, the account is already gone but the caller receives a failure.
        logout()
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * This call and the three below send no Authorization header, so they work before login. Only this
 * phone variant also requires a non-null body.
 */
internal suspend fun AuthRepository.sendVerificationCode(phoneNumber: String): Result<Boolean> {
    return try {
        val json = authGson.toJson(
            mapOf(
                "action" to "send-phone-code",
                "phoneNumber" to phoneNumber,
            ),
        )
        val response = authApi.sendVerificationCode(json.toRequestBody(authJsonMediaType))
        if (response.isSuccessful && response.body() != null) {
            Result.success(true)
        } else {
            Result.failure(apiError(R.string.auth_repo_send_code_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

internal suspend fun AuthRepository.sendEmailVerificationCode(email: String): Result<Boolean> {
    return try {
        val json = authGson.toJson(
            mapOf(
                "action" to "send-email-code",
                "email" to email,
            ),
        )
        // Success depends on the status alone, because the body is not inspected.
        val response = authApi.sendEmailVerificationCode(json.toRequestBody(authJsonMediaType))
        if (response.isSuccessful) {
            Result.success(true)
        } else {
            Result.failure(apiError(R.string.auth_repo_send_code_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

internal suspend fun AuthRepository.sendResetPasswordCode(email: String): Result<Boolean> {
    return try {
        val json = authGson.toJson(
            mapOf(
                "action" to "forgot-password",
                "email" to email,
            ),
        )
        // The same send-code failure resource is reused for the reset-password request.
        val response = authApi.forgotPassword(json.toRequestBody(authJsonMediaType))
        if (response.isSuccessful) {
            Result.success(true)
        } else {
            Result.failure(apiError(R.string.auth_repo_send_code_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * Completes the reset with the emailed code. Unlike the contact-change confirmation, email and
 * code are sent untrimmed and no user or token is stored locally.
 */
internal suspend fun AuthRepository.confirmResetPassword(
    email: String,
    code: String,
    newPassword: String,
): Result<Boolean> {
    return try {
        val json = authGson.toJson(
            mapOf(
                "action" to "confirm_reset",
                "email" to email,
                "code" to code,
                "newPassword" to newPassword,
            ),
        )
        val response = authApi.confirmResetPassword(json.toRequestBody(authJsonMediaType))
        if (response.isSuccessful) {
            Result.success(true)
        } else {
            Result.failure(apiError(R.string.auth_repo_reset_password_failed_with_code, response.code(), response))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
