/*
 * Holds an order's number, payment method and status, plus nullable WeChat app-payment fields.
 */
package cn.soltavia.talk.data.api

import com.google.gson.annotations.SerializedName

data class WechatPayOrderData(
    val orderNo: String,
    val paymentMethod: String,
    val status: String,
    val wechatAppId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    @SerializedName("packageValue") val packageValue: String? = null,
    val sign: String? = null
)
