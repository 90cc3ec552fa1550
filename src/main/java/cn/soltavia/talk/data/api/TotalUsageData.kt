package cn.soltavia.talk.data.api

/**
 * 总额度使用情况
 */
data class TotalUsageData(
    val total: Int,
    val limit: Int,
    val remaining: Int
)
