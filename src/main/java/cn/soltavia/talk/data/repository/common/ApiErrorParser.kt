/*
 * Turns HTTP error responses into either a typed quota error or a readable server message. The
 * ResponseBody overload reads the body into a string and passes it to the String overload, so the
 * body is used up by that call. A status other than 403, a blank body, malformed JSON or an
 * unknown error code yields null rather than throwing.
 */
package cn.soltavia.talk.data.repository.common

import okhttp3.ResponseBody
import org.json.JSONObject

object ApiErrorParser {
    fun parseQuotaExceeded(code: Int, errorBody: ResponseBody?): QuotaExceededException? {
        // A body can be read only once; a read failure becomes null and is then treated like an
        // empty body.
        val rawBody = errorBody?.let { body ->
            runCatching { body.string() }.getOrNull()
        }
        return parseQuotaExceeded(code, rawBody)
    }

    fun parseQuotaExceeded(code: Int, rawBody: String?): QuotaExceededException? {
        if (code != 403) return null
        if (rawBody.isNullOrBlank()) return null

        return try {
            val json = JSONObject(rawBody)
            val errorCode = json.optString("code")
            val isDailyQuota = errorCode == "FREE_QUOTA_EXCEEDED"
            val isTotalLimit = errorCode == "FREE_TOTAL_LIMIT_EXCEEDED"
            // Only these two codes count as quota errors; any other 403 returns null so callers
            // can handle it another way.
            if (!isDailyQuota && !isTotalLimit) return null

            val data = json.optJSONObject("data")
            QuotaExceededException(
                messageText = json.optString(
                    "error",
                    if (isTotalLimit) "总数已达上限" else "今日额度已用完"
                ),
                used = if (isTotalLimit) {
                    // For the total limit, the used count comes from "total" instead of "used"; a
                    // missing or JSON-null key gives null rather than optInt's 0.
                    data?.takeIf { it.has("total") && !it.isNull("total") }?.optInt("total")
                } else {
                    data?.takeIf { it.has("used") && !it.isNull("used") }?.optInt("used")
                },
                limit = data?.takeIf { it.has("limit") && !it.isNull("limit") }?.optInt("limit"),
                remaining = data?.takeIf { it.has("remaining") && !it.isNull("remaining") }?.optInt("remaining"),
                limitType = if (isTotalLimit) QuotaLimitType.TOTAL else QuotaLimitType.DAILY
            )
        } catch (_: Exception) {
            null
        }
    }

    fun parseApiMessage(rawBody: String?): String? {
        if (rawBody.isNullOrBlank()) return null
        return try {
            val json = JSONObject(rawBody)
            // "error" wins; a blank "error" falls back to "message", and if both are blank the
            // result is null.
            json.optString("error").ifBlank { json.optString("message") }
                .takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }
}
