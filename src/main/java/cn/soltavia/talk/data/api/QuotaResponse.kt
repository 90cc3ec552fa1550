package cn.soltavia.talk.data.api

/**
 * Quota响应体
 */
data class QuotaResponse(
    val message: String,
    val data: QuotaOverviewData
)
