package cn.soltavia.talk.data.subscription

import android.content.Context
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.WechatPayApi
import cn.soltavia.talk.data.api.WechatPayOrderData
import cn.soltavia.talk.data.api.CreatePaymentOrderRequest
import cn.soltavia.talk.data.api.QueryPaymentOrderRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WechatPayService @Inject constructor(
    private val wechatPayApi: WechatPayApi,
    @ApplicationContext private val context: Context
) {
    suspend fun createOrder(planId: String): Result<WechatPayOrderData> = runCatching {
        val response = wechatPayApi.createOrder(CreatePaymentOrderRequest(planId = planId))
        val body = response.body()
        if (!response.isSuccessful) throw Exception(context.getString(R.string.payment_error_create_order_failed_with_code, response.code()))
        if (body?.success != true || body.data == null) throw Exception(body?.error ?: context.getString(R.string.payment_error_create_order_failed))
        body.data
    }

    /** Succeeds only for a paid order; an unpaid or pending one is a failure. */
    suspend fun queryOrder(orderNo: String): Result<WechatPayOrderData> = runCatching {
        val response = wechatPayApi.queryOrder(QueryPaymentOrderRequest(orderNo = orderNo))
        val body = response.body()
        val data = body?.data
        if (!response.isSuccessful || body?.success != true || data == null || !data.status.equals("PAID", ignoreCase = true)) {
            throw Exception(body?.error ?: "Order not paid: ${data?.status ?: response.code()}")
        }
        data
    }
}
