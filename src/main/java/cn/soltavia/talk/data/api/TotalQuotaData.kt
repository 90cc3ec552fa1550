package cn.soltavia.talk.data.api

/**
 * 总额度数据
 */
data class TotalQuotaData(
    val vocabulary: TotalUsageData,
    val story: TotalUsageData,
    val spirit: TotalUsageData
)
