/*
 * Declares Retrofit suspend calls that post payment-order requests and return WechatPayResponse
 * bodies.
 */
package cn.soltavia.talk.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface WechatPayApi {
    @POST("/v1/subscription/wechat")
    suspend fun createOrder(@Body request: CreatePaymentOrderRequest): Response<WechatPayResponse>

    /**
     * Posts to the same path as createOrder; the two calls differ only in their request body type.
     */
    @POST("/v1/subscription/wechat")
    suspend fun queryOrder(@Body request: QueryPaymentOrderRequest): Response<WechatPayResponse>
}
