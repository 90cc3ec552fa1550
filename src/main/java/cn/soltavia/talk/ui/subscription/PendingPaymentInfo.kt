package cn.soltavia.talk.ui.subscription

/**
 * 待处理的支付信息
 */
data class PendingPaymentInfo(
    val planId: String,
    val orderNo: String,
    val orderString: String,
    val paymentMethod: PaymentMethod
)
