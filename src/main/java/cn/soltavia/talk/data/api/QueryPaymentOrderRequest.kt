package cn.soltavia.talk.data.api

/**
 * 查询支付订单请求
 *
 * @param action 操作类型："query"
 * @param orderNo 订单号
 */
data class QueryPaymentOrderRequest(
    val action: String = "query",
    val orderNo: String
)
