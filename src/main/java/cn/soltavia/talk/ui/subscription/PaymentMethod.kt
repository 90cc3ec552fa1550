/*
 * Two payment channels, carried by pending and cancelled payment records.
 */
package cn.soltavia.talk.ui.subscription

/**
 * 支付方式
 */
enum class PaymentMethod {
    ALIPAY,
    WECHAT
}
