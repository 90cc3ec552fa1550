package cn.soltavia.talk.data.api

/**
 * Order fields carried in AlipayResponse.data after creating or querying.
 */
data class AlipayOrderData(
    val orderNo: String,
    val paymentMethod: String,
    val status: String,
    val alipayOrderString: String
)
