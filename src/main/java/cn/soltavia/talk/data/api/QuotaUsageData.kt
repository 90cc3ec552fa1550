package cn.soltavia.talk.data.api

/**
 * 单个功能的quota信息
 */
data class QuotaUsageData(
    val used: Int,
    val limit: Int,
    val remaining: Int
)
