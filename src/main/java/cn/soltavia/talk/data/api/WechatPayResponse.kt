/*
 * Carries a success flag, an optional message or error, and optional order data.
 */
package cn.soltavia.talk.data.api

data class WechatPayResponse(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val data: WechatPayOrderData? = null
)
