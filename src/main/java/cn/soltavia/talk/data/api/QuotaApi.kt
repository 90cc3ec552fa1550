/*
 * Retrofit suspend call fetching today's quota usage as a wrapped QuotaResponse.
 */
package cn.soltavia.talk.data.api

import retrofit2.Response
import retrofit2.http.GET

interface QuotaApi {

    /**
     * 获取今日配额使用情况
     * @return QuotaResponse
     */
    @GET("/v1/quota")
    suspend fun getTodayQuota(): Response<QuotaResponse>
}
