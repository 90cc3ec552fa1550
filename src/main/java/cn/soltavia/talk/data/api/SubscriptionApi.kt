/*
 * Declares a suspending Retrofit call that posts a purchase token and returns the server's sync
 * result.
 */
package cn.soltavia.talk.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// ========== 订阅同步相关 ==========

interface SubscriptionApi {
    @POST("/v1/subscription")
    suspend fun syncSubscription(
        @Body request: SubscriptionSyncRequest
    ): Response<SubscriptionSyncResponse>
}
