package cn.soltavia.talk.ui.subscription

/**
 * 已取消的支付信息
 */
data class CancelledPaymentInfo(
    val planId: String,
    val planName: String,
    val paymentMethod: PaymentMethod
)
