package cn.soltavia.talk.data.api

/**
 * Shared envelope for both Alipay calls; data may be null.
 */
data class AlipayResponse(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val data: AlipayOrderData? = null
)
