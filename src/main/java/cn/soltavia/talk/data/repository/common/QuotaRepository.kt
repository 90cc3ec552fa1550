/*
 * Wraps the today-quota API call in a Result: a successful response with a body yields its data,
 * and an error status or thrown exception becomes a failure.
 */
package cn.soltavia.talk.data.repository.common

import cn.soltavia.talk.data.api.QuotaApi
import cn.soltavia.talk.data.api.QuotaOverviewData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuotaRepository @Inject constructor(
    private val quotaApi: QuotaApi
) {
    suspend fun fetchTodayQuota(): Result<QuotaOverviewData> {
        return try {
            val response = quotaApi.getTodayQuota()
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!.data)
            } else {
                // Only the HTTP status goes into this message; the error body is not parsed here.
                Result.failure(Exception("Quota fetch failed: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
