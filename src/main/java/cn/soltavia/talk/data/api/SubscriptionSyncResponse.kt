package cn.soltavia.talk.data.api

import cn.soltavia.talk.data.model.User

/**
 * 订阅同步响应
 */
data class SubscriptionSyncResponse(
    val success: Boolean = false,
    val message: String? = null,
    val data: User? = null,
    val error: String? = null
)
