/*
 * Declares a suspending Retrofit call that fetches subscription plans; wrapping them in Response
 * lets callers inspect the HTTP status.
 */
package cn.soltavia.talk.data.api

import cn.soltavia.talk.data.model.SubscriptionPlansResponse
import retrofit2.Response
import retrofit2.http.GET

interface SubscriptionPlanApi {
    /**
     * 获取可用的订阅计划列表
     */
    @GET("/v1/subscription/plans")
    suspend fun getPlans(): Response<SubscriptionPlansResponse>
}
