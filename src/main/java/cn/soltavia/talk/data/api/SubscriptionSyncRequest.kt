package cn.soltavia.talk.data.api

/**
 * 订阅同步请求
 */
data class SubscriptionSyncRequest(
    val platform: String = "android",
    val purchaseToken: String,
    val packageName: String? = null
)
