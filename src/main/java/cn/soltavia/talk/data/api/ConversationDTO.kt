package cn.soltavia.talk.data.api

/**
 * 对话相关 API 数据模型
 */

/** 单条会话 */
data class ConversationDTO(
    val id: String,
    val spiritAgentId: String?,
    val title: String,
    val lastMessageAt: String,
    val createdAt: String
)
