/*
 * Retrofit endpoints for Alipay subscription orders; both calls post to one path and differ only
 * in request type.
 */
package cn.soltavia.talk.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AlipayApi {
    
    @POST("/v1/subscription/alipay")
    suspend fun createOrder(@Body request: CreatePaymentOrderRequest): Response<AlipayResponse>
    
    @POST("/v1/subscription/alipay")
    suspend fun queryOrder(@Body request: QueryPaymentOrderRequest): Response<AlipayResponse>
}
