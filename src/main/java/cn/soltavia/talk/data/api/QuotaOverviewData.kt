package cn.soltavia.talk.data.api

/**
 * Quota概览数据
 */
data class QuotaOverviewData(
    val isFreeUser: Boolean,
    val scan: QuotaUsageData,
    val story: QuotaUsageData,
    val spirit: QuotaUsageData,
    val total: TotalQuotaData
)
